/*
 * Builds outgoing request packets and pulls the payload back out of response packets, both in one
 * big-endian binary layout. buildRequestPacket takes the serialized command from
 * ProtocolPackage.buildPostData and wraps it in an inner frame via wrapFrame. It then prefixes an
 * 89-byte outer header and appends a trailing byte, patching the total length in afterwards.
 * parseResponse walks the same header field by field, checks the start marker, length and several
 * fixed values, and returns the bytes between the 16-byte inner frame header and the two trailer
 * bytes.
 */
package com.tencent.qqlivebroadcast.net.net;

import com.tencent.qqlivebroadcast.net.protocol.jce.RequestCommand;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 封装请求包 & 解析响应包
 */
public class PacketCodec {

    private static final AtomicLong requestSeq = new AtomicLong();

    /**
     * 构建请求包命令
     */
    public static byte[] buildRequestPacket(RequestCommand command, long uin, long token, int routeId) {
        // If the command cannot be serialized, no packet is built and the caller receives null.
        byte[] protocolData = ProtocolPackage.buildPostData(command);
        if (protocolData == null) {
            return null;
        }
        byte[] body = wrapFrame(protocolData);

        ByteArrayOutputStream bos = new ByteArrayOutputStream(body.length + 50);
        DataOutputStream stream = new DataOutputStream(bos);
        try {
            stream.writeByte(19);
            // Writes a four-byte zero at offset 1, right after the start marker, as a placeholder;
            // the real total size is only known once the whole packet is written.
            stream.writeInt(0); //包长占位
            stream.writeShort(1);
            // parseResponse returns a body only when this field equals 65281.
            stream.writeShort(65281);
            stream.writeShort(command.head.cmdId);
            stream.writeShort(0);
            stream.writeLong(uin);
            stream.writeInt(512);
            stream.writeInt(10034);
            stream.writeLong(token);
            // The guid is cut or zero-padded to exactly 32 bytes, so every later field stays at a
            // fixed offset.
            writePaddedString(stream, command.head.guid, 32);
            stream.writeByte(1);
            stream.writeInt(routeId);
            // A null value writes six zero bytes.
            writePaddedString(stream, null, 6);
            stream.writeByte(0);
            stream.writeShort(0);//extend header len
            stream.writeShort(0);
            stream.writeInt(body.length);
            stream.write(body);
            stream.writeByte(3);
            stream.close();
            // The header is 89 bytes and the trailer is 1 byte. A 10-byte protocol payload
            // therefore gives a 27-byte inner frame and a 117-byte packet.
            int bodyLen = bos.size();
            byte[] data = bos.toByteArray();
            ByteBuffer bytes = ByteBuffer.wrap(data);
            // Overwrites the placeholder at offset 1 with the total size. parseResponse rejects
            // any packet whose length field differs from its array length.
            bytes.putInt(1, bodyLen);//包长度占位
            return bytes.array();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 流中写入字符串且不够长度截取或补位
     */
    private static void writePaddedString(OutputStream stream, String value, int length) throws IOException {
        // A zero or negative length writes nothing.
        if (length <= 0) {
            return;
        }
        byte[] bytes = null;
        int valueLen = 0;
        if (value != null) {
            // The length is counted in UTF-8 bytes, not characters, so a cut can fall inside a
            // multibyte character.
            bytes = value.getBytes("UTF-8");
            valueLen = bytes.length;
        }

        // For example, "abc" with length 6 writes three bytes and three zeros, while length 2
        // writes only "ab".
        if (valueLen >= length) {
            stream.write(bytes, 0, length);
        } else {
            if (valueLen > 0) {
                stream.write(bytes, 0, valueLen);
            }
            for (int i = valueLen; i < length; i++) {
                stream.write(0);
            }
        }
    }

    /**
     * 封装请求数据
     */
    private static byte[] wrapFrame(byte[] data) {
        // The inner frame adds 17 bytes around the payload: marker 38, a four-byte total length,
        // the byte 1, 10 reserved bytes, the payload, and end marker 40.
        int len = 1 + 4 + 1 + 10 + data.length + 1;
        ByteBuffer buf = ByteBuffer.allocate(len);
        buf.put((byte) 38);
        buf.putInt(len);
        buf.put((byte) 1);
        // The skipped bytes stay zero because ByteBuffer.allocate zero-fills the array.
        buf.position(buf.position() + 10); //保留 10 字节
        buf.put(data);
        buf.put((byte) 40);
        return buf.array();
    }

    /**
     * Returns null on any failed check. When the result field is nonzero, it stores that value in
     * errCode[0], so errCode needs at least one element.
     */
    public static byte[] parseResponse(byte[] data, int[] errCode) {
        if (data == null || data.length == 0) { //包长异常
            return null;
        }

        byte[] body = null;

        // ByteBuffer reads big-endian by default, which matches the DataOutputStream writes in
        // buildRequestPacket.
        ByteBuffer bytes = ByteBuffer.wrap(data);
        byte head = bytes.get();//包头
        if (head != 19) {//包头错误
            return null;
        }

        int len = bytes.getInt();//包长
        if (len != data.length) {
            return null;
        }

        // Masking with 0xFFFF reads each short as unsigned, so 65281 compares correctly.
        int appVer = bytes.getShort() & 0xFFFF;
        int sdkVer = bytes.getShort() & 0xFFFF;
        if (sdkVer == 65281) {
            int cmd = bytes.getShort() & 0xFFFF;
            int result = bytes.getShort() & 0xFFFF;
            if (result != 0) {
                errCode[0] = result;
            } else {
                long seq = bytes.getLong();
                int encodeType = bytes.getInt();
                int appid = bytes.getInt();
                if (appid == 10034) {
                    long uin = bytes.getLong();
                    bytes.position(bytes.position() + 32);
                    byte checkCode = bytes.get();
                    bytes.position(bytes.position() + 10);
                    byte flag = bytes.get();
                    int extHeadLen = bytes.getShort() & 0xFFFF;
                    // Extension headers are skipped by their declared length; the builder writes
                    // zero, so nothing is skipped for its own packets.
                    bytes.position(bytes.position() + extHeadLen);
                    int mask = bytes.getShort() & 0xFFFF;
                    bytes.position(bytes.position() + mask);

                    // bodyLen is read but not used for slicing; the payload's bounds come from the
                    // header end and the trailer bytes.
                    int bodyLen = bytes.getInt();
                    // 跳过封装帧头 16 字节
                    int bodyOffset = bytes.position() + 16;

                    // The last two bytes must be the inner end marker 40 and the outer trailer 3.
                    // For a 117-byte packet, bodyOffset is 105 and the payload is 10 bytes.
                    if (bytes.get(data.length - 2) == 40 && bytes.get(data.length - 1) == 3) {
                        int defaultLen = data.length - bodyOffset - 2;
                        // An empty payload leaves body null.
                        if (defaultLen > 0) {
                            body = new byte[defaultLen];
                            System.arraycopy(data, bodyOffset, body, 0, defaultLen);
                        }
                    }
                }
            }
        }

        return body;
    }
}
