/*
 * Maps shot identities to the integer codes 0 to 3 (cannon, radar, burst, bomb) by comparing
 * strings with app string resources. Both mapping methods return 0, the cannon code, when nothing
 * matches. It also provides a digit parser and the product list array.
 */
package com.welvedor.battleship;

import android.content.Context;

public class ShotTypeResolver {
    Context context;

    public ShotTypeResolver(Context context) {
        this.context = context;
    }

    /**
     * Resolves the resource id to its text and compares that text, so two ids with identical text
     * map to the same code.
     */
    public int shotTypeFromResource(int resId){
        int shotType = 0;
        String shotCode = context.getResources().getString(resId);
        if(shotCode.equals(context.getResources().getString(R.string.cannonShot))){
            shotType = 0;
        }else{
            if(shotCode.equals(context.getResources().getString(R.string.radarShot))){
                shotType = 1;
            }else{
                if(shotCode.equals(context.getResources().getString(R.string.burstShot))){
                    shotType = 2;
                }else{
                    if(shotCode.equals(context.getResources().getString(R.string.bombShot))){
                        shotType = 3;
                    }
                }
            }
        }
        return shotType;
    }

    /**
     * Compares the shot's name, so it matches only when the shot was built with the resource text
     * as its name; a shot with a null name makes equals throw NullPointerException.
     */
    public int shotTypeOf(ShotPattern shot){
        int shotType = 0;
        if(shot.getName().equals(context.getResources().getString(R.string.cannonShot))){
            shotType = 0;
        }else{
            if(shot.getName().equals(context.getResources().getString(R.string.radarShot))){
                shotType = 1;
            }else{
                if(shot.getName().equals(context.getResources().getString(R.string.burstShot))){
                    shotType = 2;
                }else{
                    if(shot.getName().equals(context.getResources().getString(R.string.bombShot))){
                        shotType = 3;
                    }
                }
            }
        }
        return shotType;
    }

    /**
     * Removes every non-digit before parsing, so a7b12 gives 712 and a minus sign is dropped as
     * well; input with no digits leaves an empty string, which Integer.parseInt rejects with
     * NumberFormatException.
     */
    public int parseDigits(String yourString){
        return Integer.parseInt(yourString.replaceAll("\\D+",""));
    }

    public String[] getProductList(){
        return context.getResources().getStringArray(R.array.product_list);
    }


}
