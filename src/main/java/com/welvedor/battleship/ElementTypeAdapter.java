/*
 * Gson serializer and deserializer for ShotPattern that wrap each value as an object with the
 * simple class name under type and its fields under properties, then rebuild it by loading that
 * name from the com.welvedor.battleship package.
 */
package com.welvedor.battleship;

import java.lang.reflect.Type;

public class ElementTypeAdapter implements com.google.gson.JsonSerializer<ShotPattern>, com.google.gson.JsonDeserializer<ShotPattern> {
  
  public com.google.gson.JsonElement serialize(ShotPattern element, Type type, 
      com.google.gson.JsonSerializationContext context) {
  
    com.google.gson.JsonObject jsonElement = new com.google.gson.JsonObject();
    jsonElement.add("type", new com.google.gson.JsonPrimitive(element.getClass().getSimpleName()));
    // Serializing against the runtime class writes the subclass's own fields.
    jsonElement.add("properties", context.serialize(element, element.getClass()));
    return jsonElement;
  }

  public ShotPattern deserialize(com.google.gson.JsonElement json, Type type,
      com.google.gson.JsonDeserializationContext context) throws com.google.gson.JsonParseException {
    
    com.google.gson.JsonObject jsonObject = json.getAsJsonObject();
    String typeName = jsonObject.get("type").getAsString();
    com.google.gson.JsonElement element = jsonObject.get("properties");
    
    try {
      return context.deserialize(element, 
          Class.forName("com.welvedor.battleship." + typeName));
    } catch (ClassNotFoundException cnfe) {
      // A type name with no matching class becomes a JsonParseException that carries the lookup
      // failure.
      throw new com.google.gson.JsonParseException("Unknown element type: " + typeName, cnfe);
    }
  }
}
