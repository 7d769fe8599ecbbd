/*
 * Reads a type-prefixed serialized text format into Java values, using one cursor, position, that
 * every read method moves past what it consumed. readValue looks at the type letter, skips it and
 * its colon, and dispatches to a reader. Arrays and objects call readValue again for each key and
 * each value, so nesting is handled by recursion. Length prefixes go through readLength, which
 * also skips the delimiter after the colon. Calls must begin at a type letter and follow the input
 * in order, because only readInteger's fallback ever moves the cursor back.
 */
package com.garnotra.ec.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class JsonParser {
   
   /**
    * Wrapper for a deserialized object: its class name and its properties
    *
    */
   public static class SerializedObject {
      private String className;
      /**
       * Unlike the LinkedHashMap in readMap, this HashMap does not keep the order in which
       * properties appeared in the input.
       */
      private Map<Object, Object> properties = new HashMap<Object, Object>();
      @Override
      public String toString() {
         return "\""+className+"\" : "+properties.toString();
      }
   }
   
   /**
    * Returned for the N code, so a parsed null stays distinct from the plain null that readValue
    * returns for an unknown code.
    */
   public static final Object NULL_VALUE = new Object() { @Override public String toString() { return "NULL"; } };
   
   private final String input;
   private int position;
   /**
    * When true, readString treats length prefixes as UTF-8 byte counts; when false, each char
    * counts as one.
    */
   private boolean utf8 = true;
   /**
    * Null keeps every key; see acceptKey.
    */
   private Pattern keyPattern = null;
   
   public JsonParser(String input) {
      this.input = input;
   }
   
   public JsonParser(String input, boolean utf8) {
      this.input = input;
      this.utf8 = utf8;
   }
   
   public void setKeyPattern(String pattern) {
      this.keyPattern = Pattern.compile(pattern);
   }
   
   /**
    * Only String keys are tested, and the whole key must match, so integer keys always pass.
    */
   private boolean acceptKey(Object key) {
      if (keyPattern == null) {
         return true;
      } else if (!(key instanceof String)) {
         return true;
      } else { 
         return this.keyPattern.matcher((String)key).matches();
      }
   }
   
   private Map<Object, Object> readMap() {
      int propertyCount = readLength();
      Map<Object, Object> m = new LinkedHashMap<Object, Object>();
      // Every value is read even when its key is rejected, so the cursor still moves past it;
      // a:1:{s:1:"x";i:5;} with pattern y gives an empty map but still ends after the closing
      // brace.
      for (int i = 0; i < propertyCount; i++) {
         Object key = readValue();
         Object value = readValue();
         if (acceptKey(key))
         m.put(key, value);
      }
      
      // skip the }
      position++;
      return m;
   }
   
   private Boolean readBoolean() {
      int end = input.indexOf(';', position);
      String value = input.substring(position, end);
      // Boolean.valueOf gives true only for "true" ignoring case, so 1 maps to true and any other
      // text, such as 0 or 2, maps to false.
      if (value.equals("1")) {
         value = "true";
      } else if (value.equals("0")) {
         value = "false";
      }
      position = end + 1;
      return Boolean.valueOf(value);
   }

   private Double readDouble() {
      int end = input.indexOf(';', position);
      String value = input.substring(position, end);
      position = end + 1;
      return Double.valueOf(value);
   }

   /**
    * For digits an Integer can't hold, such as i:3000000000;, the cursor is put back so readValue
    * can reread the same text as a Double, giving 3.0E9.
    */
   private Integer readInteger() {
      int end = input.indexOf(';', position);
      int start = position;
      String value = input.substring(position, end);
      position = end + 1;
      try {
         return Integer.valueOf(value);
      } catch (Exception e) {
         // This was not an integer so reset position and return null.
         position = start;
         return null;
      }
   }

   private Object readObject() {
      // Read class name
      SerializedObject o = new SerializedObject();
      int length = readLength();
      o.className = input.substring(position, position + length);
      // Skips the closing quote and the colon before the property count; readLength then skips the
      // count's colon and the opening brace.
      position += length + 2;
      
      // We can now treat it as a Map<String,...> 
      int propertyCount = readLength();
      for (int i = 0; i < propertyCount; i++) {
         Object key = readValue();
         Object value = readValue();
         if (acceptKey(key))
            o.properties.put(key, value);
      }
      
      // Skip the }
      position++;
      return o;
   }

   private String readString() {
      int length = readLength();
      int read = 0;
      int i = 0;
      // Walks chars until their summed byte cost equals the prefix; for s:6:"héllo", h, l, l and o
      // cost 1 and é costs 2, so i stops at 5 chars.
      while (read != length) {
         char c = input.charAt(position + i++);
         if (utf8 && (c < 1 || c > 0x7F)) {
            // Count multi-byte encoded characters
            if (c > 0x07FF) {
               read += 3;
            } else {
               read += 2;
            }
         } else {
            // Single byte
            read++;
         }
      }
      
      String value = input.substring(position, position + i);
      // The extra 2 skips the closing quote and the semicolon.
      position += i + 2;
      return value;
   }

   private int readLength() {
      // Parses the text between the cursor and the next colon; a missing colon or non-digit text
      // throws an unchecked exception.
      int end = input.indexOf(':', position);
      int length = Integer.parseInt(input.substring(position, end));
      
      // Skip the colon and the opening bracket or quote
      position = end + 2;
      
      return length;
   }

   public Object readValue() {
      char code = input.charAt(position);
      switch (code) {
         case 'a':
            // Each case skips the type letter and its colon; for N this consumes all of N;.
            position += 2;
            return readMap();
         case 'd':
            position += 2;
            return readDouble();
         case 's':
            position += 2;
            return readString();
         case 'b':
            position += 2;
            return readBoolean();
         case 'i':
            position += 2;
            // Fall back to a double when the value is not a valid integer.
            Number num = readInteger();
            if (num == null) {
               num = readDouble();
            }

            return num;
         case 'O':
            position += 2;
            return readObject();
         case 'N':
            position += 2;
            return NULL_VALUE;
      }
      
      // The cursor is left on the unknown letter and null is returned.
      RootAndUtilHelper.getInstance().reportCrash("Encountered unknown type ["+code+"]");
      return null;
   }

}
