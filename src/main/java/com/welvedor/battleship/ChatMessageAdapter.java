/*
 * Binds chat history entries to list rows as bubbles. A message whose participant id matches the
 * local player's sits on the right with a green card and a 40 pixel left margin; others sit on the
 * left with the plain card and a 40 pixel right margin.
 */
package com.welvedor.battleship;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ChatMessageAdapter extends ArrayAdapter<ChatMessage> {
    ActivityMain activity;
        
    public ChatMessageAdapter(ActivityMain activity) {
        super(activity, R.layout.item_chat, activity.getChatHistory());
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	if (convertView == null) {
    		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		convertView = inflater.inflate(R.layout.item_chat, parent, false);
    	}
        
    	// Read from the activity's list, the same one handed to the superclass, so positions match
    	// the adapter's count.
    	ChatMessage chatMessage = activity.getChatHistory().get(position);
        
        TextView textView = (TextView) convertView.findViewById(R.id.textMessage);
        
        ViewGroup parentFrame = (ViewGroup) convertView.findViewById(R.id.itemChatWrapper);
        
        // equals is called on the local id, so getMyParticipantId must not return null here.
        if (activity.getMyParticipantId().equals(chatMessage.getParticipantId())) {
			textView.setText(chatMessage.getText());
			textView.setTextColor(Color.BLACK);		
			textView.setGravity(Gravity.LEFT);
			// New layout params on each bind replace the gravity and margin a recycled row had
			// from the other branch.
			FrameLayout.LayoutParams layoutParams =	new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);	
			layoutParams.gravity = Gravity.RIGHT;
			layoutParams.leftMargin = 40;
			parentFrame.setLayoutParams(layoutParams);
			parentFrame.setBackgroundResource(R.drawable.card_shape_green);
		} 
		else {
			textView.setText(chatMessage.getText());
			textView.setTextColor(Color.BLACK);
			// Text is right-aligned here only; the other branch sets the default left alignment
			// back on a recycled row.
			textView.setGravity(Gravity.RIGHT);
			FrameLayout.LayoutParams layoutParams =	new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);	
			layoutParams.gravity = Gravity.LEFT;
			layoutParams.rightMargin = 40;
			parentFrame.setLayoutParams(layoutParams);
			parentFrame.setBackgroundResource(R.drawable.card_shape);
		}
                
        return convertView;
    }
}
