/*
 * Parses URL-encoded form text into a UrlBuilder target and provides the form content type with a
 * UTF-8 charset parameter. parseForm reads one character at a time, ending pairs at '&' or end of
 * input and splitting key from value at the first '=', percent-decoding both when asked. Each key
 * is matched to a declared UrlBuilder field: array fields buffer values in an ArrayValueCollector
 * that is applied once at end of input, collection fields get one element per occurrence, and
 * other fields are set directly. Keys with no field go into the target as lists of values when
 * UrlBuilder is a Map.
 */
package unnamed;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class FormParser {
   /**
    * Built once in the static block as application/x-www-form-urlencoded with charset set to the
    * UTF-8 charset name.
    */
   public static final String FORM_CONTENT_TYPE;

   static {
      ContentTypeBuilder contentType = new ContentTypeBuilder("application/x-www-form-urlencoded");
      Charset charset = StandardCharsets.UTF_8;
      String charsetName;
      if (charset == null) {
         charsetName = null;
      } else {
         charsetName = charset.name();
      }

      contentType.setParameter("charset", charsetName);
      FORM_CONTENT_TYPE = contentType.build();
   }

   public static void parseForm(StringReader reader, UrlBuilder target, boolean decode) {
      try {
         FieldLookup fieldLookup = FieldLookup.forClass(UrlBuilder.class, false);
         // Type context that field generic types are resolved against.
         List context = Arrays.asList(new Type[]{UrlBuilder.class});
         KeyedData keyedData;
         // keyedData and map alias the target only when UrlBuilder implements those types; when
         // map is null a key with no matching field is dropped.
         if (KeyedData.class.isAssignableFrom(UrlBuilder.class)) {
            keyedData = target;
         } else {
            keyedData = null;
         }

         Map map;
         if (Map.class.isAssignableFrom(UrlBuilder.class)) {
            map = target;
         } else {
            map = null;
         }

         // Array values accumulate here per field and are applied to the target only when input
         // ends.
         ArrayValueCollector arrayValues = new ArrayValueCollector(target);
         StringWriter keyWriter = new StringWriter();
         StringWriter valueWriter = new StringWriter();
         boolean readingKey = true;

         while(true) {
            int ch = reader.read();
            // '&' or end of input closes the current key/value pair
            if (ch == -1 || ch == 38) {
               String key = keyWriter.toString();
               if (decode) {
                  key = UriDecoder.decode(key);
               }

               // Empty keys, as from "&&", a leading '&' or "=v", are skipped without touching the
               // target.
               if (key.length() != 0) {
                  String value;
                  if (decode) {
                     value = UriDecoder.decode(valueWriter.toString());
                  } else {
                     value = valueWriter.toString();
                  }

                  FieldEntry fieldEntry = fieldLookup.getField(key);
                  if (fieldEntry != null) {
                     Field field = fieldEntry.field;
                     Type type = DataValues.resolveType(context, field.getGenericType());
                     if (TypeUtils.isArray(type)) {
                        Class componentClass = TypeUtils.rawClass(context, TypeUtils.componentType(type));
                        Object parsed = DataValues.parseValue(value, DataValues.resolveType(context, componentClass));
                        arrayValues.add(field, componentClass, parsed);
                     } else if (TypeUtils.isAssignableToOrFrom(TypeUtils.rawClass(context, type), Iterable.class)) {
                        Collection collection = (Collection)FieldEntry.getValue(field, target);
                        if (collection == null) {
                           collection = DataValues.newCollection(type);
                           fieldEntry.setValue(target, collection);
                        }

                        Type elementType;
                        // A plain Object type has no element type, so elements are parsed with a
                        // null type.
                        if (type == Object.class) {
                           elementType = null;
                        } else {
                           elementType = TypeUtils.typeParameter(type, Iterable.class, 0);
                        }

                        collection.add(DataValues.parseValue(value, DataValues.resolveType(context, elementType)));
                     } else {
                        Object parsed = DataValues.parseValue(value, DataValues.resolveType(context, type));
                        fieldEntry.setValue(target, parsed);
                     }
                  } else if (map != null) {
                     // Unknown keys collect every value in a list under that key, so k=1&k=2
                     // stores [1, 2]; a new list goes in via setEntry for KeyedData, otherwise via
                     // put.
                     ArrayList values = (ArrayList)map.get(key);
                     if (values == null) {
                        values = new ArrayList();
                        if (keyedData != null) {
                           keyedData.setEntry(values, key);
                        } else {
                           map.put(key, values);
                        }
                     }

                     values.add(value);
                  }
               }

               StringWriter nextKeyWriter = new StringWriter();
               StringWriter nextValueWriter = new StringWriter();
               // At end of input the pair just handled was the last; buffered array values are
               // applied before returning.
               if (ch == -1) {
                  arrayValues.apply();
                  return;
               }

               valueWriter = nextValueWriter;
               readingKey = true;
               keyWriter = nextKeyWriter;
            } else if (ch == 61) {
               // the first '=' separates key from value, later ones belong to the value
               if (readingKey) {
                  readingKey = false;
                  continue;
               }

               valueWriter.write(ch);
            } else if (readingKey) {
               keyWriter.write(ch);
            } else {
               valueWriter.write(ch);
            }
         }
      } catch (Throwable thrown) {
         // Any failure, including an IOException from the reader, is rethrown unchanged rather
         // than wrapped.
         throw rethrow(thrown);
      }
   }

   /**
    * The unchecked generic cast lets a checked Throwable leave without a throws clause; the method
    * never returns.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
