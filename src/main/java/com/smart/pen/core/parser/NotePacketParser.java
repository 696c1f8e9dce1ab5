/*
 * Reassembles note-mode point records across calls in the static buffer inherited from
 * PacketUtils. parsePackets first unwraps length-prefixed packets for category-2 devices and
 * appends the bytes to the buffer. extractFrame then aligns the buffer on two consecutive record
 * headers and removes a whole number of 6-byte records for decoding. Leftover bytes stay buffered
 * for the next call. Because the buffer is static, every caller shares it, and
 * PacketUtils.clearBuffer resets it.
 */
package com.smart.pen.core.parser;

import java.util.ArrayList;
import java.util.List;

import com.smart.pen.core.model.PenDevice;
import com.smart.pen.core.model.PenEvent;
import com.smart.pen.core.type.PressureLevel;

public class NotePacketParser extends PacketUtils {
		public static final String TAG = NotePacketParser.class.getSimpleName();
		public static List parsePackets(final PenDevice dev, byte[] packets)
		{
			List points=new ArrayList();
	        // Returns the bytes unchanged unless the device is category 2.
	        packets = sliceFrame(dev, packets);
	      
	        // An empty slice appends nothing and leaves the buffer untouched.
	        if(packets.length > 0) {
	            for(int i = 0; i < packets.length; i++) {
	                buffer.add(Byte.valueOf(packets[i]));
	            }

	            // Null when fewer than 12 bytes are buffered or no alignment is found. In that
	            // case the bytes stay buffered, minus any leading bytes trimBuffer dropped.
	            byte buf[] = extractFrame(buffer);
	            if(buf != null)
	                extractPoints(points, buf);
	            return points;
	        } else {
	            return points;
	        }
		}
		 private static void extractPoints(List points, byte data[])
		    {
		        byte x[] = new byte[2];
		        byte y[] = new byte[2];
		        // extractFrame always returns a multiple of six bytes, so i + 5 stays in range.
		        for(int i = 0; i < data.length; i += 6)
		            if(isPointAt(data, i))
		            {
		                x[0] = data[i + 2];
		                x[1] = data[i + 3];
		                y[0] = data[i + 4];
		                y[1] = data[i + 5];
		                PenEvent point = new PenEvent();
		                point.x = toShort(x);
		                point.y = toShort(y);
		                point.flagB = isFlagBAt(data, i);
		                point.flagC = isFlagCAt(data, i);
		                point.level = parseLevel(data, i);
		                points.add(point);
		            }

		    }

		    private static boolean isPointAt(byte data[], int offset)
		    {
		        return isPointHeader(data[offset], data[offset + 1]);
		    }

		    private static boolean isPointHeader(byte h, byte b)
		    {
		        // Both the header and the status byte must have high nibble 8.
		        return toHex(h).startsWith("8") && toHex(b).startsWith("8");
		    }

		    /**
		     * Looks for the first offset where donum headers follow each other 6 bytes apart, then
		     * drops the bytes before it. Example: with donum 2 the window is 12 to 17 bytes, and an
		     * offset of 3 removes 3 leading bytes.
		     */
		    private static boolean trimBuffer(List buf, int dotNum)
		    {
		        // With donum 2, size is 12 and the window is capped at 17 bytes, so alignments 0
		        // to 5 can each be checked.
		        int size = dotNum * 6;
		        // Each of the six alignments is tried where the buffer holds dotNum points from it.
		        List buffer = buf.subList(0, Math.min(buf.size(), size + 5));
		        int offset = -1;
		        // Only alignments with room for dotNum whole records are tried. Example: a 14-byte
		        // buffer allows i = 0, 1, 2.
		        for(int i = 0; i < 6 && i + size <= buffer.size(); i++)
		        {
		            int count = 0;
		            for(int j = 0; j < dotNum; j++)
		                if(isPointHeader(((Byte)buffer.get(i + j * 6)).byteValue(), ((Byte)buffer.get((i + 1) + j * 6)).byteValue()))
		                    count++;

		            if(count < dotNum)
		                continue;
		            offset = i;
		            break;
		        }

		        // If no alignment is found and fewer than size + 5 bytes are buffered, nothing is
		        // removed and false is returned, so the next call retries with more data.
		        boolean found = offset >= 0;
		        if(found && offset > 0)
		        {
		            StringBuilder sb = new StringBuilder();
		            // Removing from index 0 until the size drops by offset discards exactly the
		            // misaligned prefix.
		            int endOffset = buf.size() - offset;
		            while(buf.size() > endOffset) 
		            {
		            	sb.append(toHex(((Byte)buf.remove(0)).byteValue()) + " ");
		            }

		        } else if(!found && buffer.size() == size + 5)
		        {
		            // No alignment starts in the first six bytes: drop them and search again.
		            buffer.subList(0, 6).clear();
		            // Clearing the sublist view also removes those bytes from buf. Example: with
		            // 20 bytes and no match, 6 are dropped and 14 remain, which is at least 12, so
		            // the search repeats.
		            return buf.size() >= size && trimBuffer(buf, dotNum);
		        }
		        return found;
		    }

		    private static byte[] extractFrame(List buf)
		    {
		        // Needs at least donum * 6 = 12 buffered bytes and a successful alignment.
		        if(buf.size() < donum*6 || !trimBuffer(buf, donum))
		            return null;
		        // sep counts the bytes past the last whole record. Example: 27 aligned bytes give
		        // sep 3, a 24-byte frame, and 3 bytes kept as the start of the next record.
		        int sep = buf.size() % 6;
		        byte frame[] = new byte[buf.size() - sep];
		        for(int i = 0; buf.size() > sep; i++)
		            frame[i] = ((Byte)buf.remove(0)).byteValue();

		        return frame;
		    }

		    private static boolean isFlagBAt(byte data[], int offset)
		    {
		        if(isPointAt(data, offset))
		        {
		            String h = toHex(data[offset + 1]);
		            // In note mode the status codes are 81 for flagB, 82 for flagC, and 83 for
		            // both.
		            return h.equals("81") || h.equals("83");
		        } else
		        {
		            return false;
		        }
		    }

		    private static boolean isFlagCAt(byte data[], int offset)
		    {
		        if(isPointAt(data, offset))
		        {
		            String h = toHex(data[offset + 1]);
		            return h.equals("82") || h.equals("83");
		        } else
		        {
		            return false;
		        }
		    }

		    private static PressureLevel parseLevel(byte data[], int offset)
		    {
		        PressureLevel level = PressureLevel.NOTHING;
		        if(isPointAt(data, offset))
		        {
		            String h = toHex(data[offset]);
		            // Header 81 gives LOW, 82 gives GOOD, and any other 8x gives NOTHING.
		            if(h.equals("81"))
		                level = PressureLevel.LOW;
		            else
		            if(h.equals("82"))
		                level = PressureLevel.GOOD;
		        }
		        return level;
		    }
		    /**
		     * The length byte is accepted only when it is non-negative and smaller than the
		     * packet, so copying from index 1 stays in bounds. Example: {4, a, b, c, d, e} yields
		     * a to d, while a length of 9 in a 6-byte packet yields an empty array.
		     */
		    private static byte[] sliceFrame(PenDevice dev, byte d[])
		    {
		        byte data[] = d;
		        if(dev != null)
		        {
		            if(dev.category == 2)
		            {
		                // first byte holds the payload length
		                if(d.length > 0 && (d[0] & 0xff) < 128 && d[0] < d.length)
		                {
		                    data = new byte[d[0]];
		                    for(int i = 0; i < data.length; i++)
		                        data[i] = d[i + 1];

		                } else
		                {
		                    data = new byte[0];
		                }
		                return data;
		            }
		       
		        }
		        return data;
		    }
		    /**
		     * The number of consecutive record headers needed to accept an alignment, which also
		     * sets the 12-byte minimum.
		     */
		    private static final int donum = 2;
}
