/*
 * Finds a metadata table in a memory-mapped file by walking a big-endian table directory and then
 * that table's entry list, and returns a MetadataTable over the little-endian root it points to.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;

public abstract class Mp4MetadataParser {
   public static MetadataTable parseMetadata(MappedByteBuffer mappedBuffer) {
      // A duplicate keeps the caller's position and byte order unchanged while sharing the same
      // content.
      ByteBuffer buffer = mappedBuffer.duplicate();
      buffer.order(ByteOrder.BIG_ENDIAN);
      ((Buffer) buffer).position(buffer.position() + 4);
      int tableCount = buffer.getShort() & 0xffff;
      if (tableCount <= 100) {
         ((Buffer) buffer).position(buffer.position() + 6);
         int entryIndex = 0;
         int tableIndex = 0;
         long metaOffset;
         // Scan the table directory for the metadata table.
         while (true) {
            if (tableIndex >= tableCount) {
               metaOffset = -1L;
               break;
            }
            int tag = buffer.getInt();
            ((Buffer) buffer).position(buffer.position() + 4);
            metaOffset = buffer.getInt() & 0xffffffffL;
            ((Buffer) buffer).position(buffer.position() + 4);
            if (1835365473 == tag) {
               break;
            }
            tableIndex++;
         }

         if (metaOffset != -1L) {
            // This skip and the next seek land on metaOffset itself, then pass 12 header bytes
            // before the entry count.
            int skip = (int) (metaOffset - buffer.position());
            ((Buffer) buffer).position(buffer.position() + skip);
            ((Buffer) buffer).position(buffer.position() + 12);
            long entryCount = buffer.getInt() & 0xffffffffL;
            // Each entry is 12 bytes; entries whose tag matches neither value are skipped, and
            // running out of entries falls through to the error.
            while (entryIndex < entryCount) {
               int entryTag = buffer.getInt();
               long dataOffset = buffer.getInt() & 0xffffffffL;
               buffer.getInt();
               if (1164798569 != entryTag && 1701669481 != entryTag) {
                  entryIndex++;
                  continue;
               }
               ((Buffer) buffer).position((int) (dataOffset + metaOffset));
               // The buffer now sits at metaOffset plus dataOffset, for example 1000 + 40 = 1040,
               // where the root offset is read.
               MetadataTable table = new MetadataTable();
               buffer.order(ByteOrder.LITTLE_ENDIAN);
               int rootOffset = buffer.getInt(buffer.position());
               int tablePosition = buffer.position() + rootOffset;
               table.buffer = buffer;
               table.position = tablePosition;
               // The vtable starts at the table position minus the int stored there, and its first
               // short gives the vtable size.
               int vtableStart = table.vtableStart = tablePosition - buffer.getInt(tablePosition);
               table.vtableSize = table.buffer.getShort(vtableStart);
               return table;
            }
         }
         ExceptionThrower.throwIoException("Cannot read metadata.");
         return null;
      }
      ExceptionThrower.throwIoException("Cannot read metadata.");
      return null;
   }
}
