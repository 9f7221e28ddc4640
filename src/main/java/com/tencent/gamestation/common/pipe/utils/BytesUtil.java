/*
 * Converts between Java ints and four-byte big-endian arrays, with index 0 holding the most
 * significant byte; every reader and writer here uses that same layout, so any writer's output
 * reads back through either reader.
 */
package com.tencent.gamestation.common.pipe.utils;

//定义一个关于字节操作的工具类
public class BytesUtil {
    //定义一个从字节数组中获取int值的函数
    public static int getInt(byte[] bytes) {
        long mask = 0;
        long temp = 0;
        int res = 0;
        int len = 4 * 8;
        int i=3;
        // Walks from bytes[3] down to bytes[0] with shifts 0 to 24; for example
        // {0x00,0x00,0x01,0x02} gives 258, and {0xFF,0xFF,0xFF,0xFE} gives -2 after the cast to
        // int.
        for (int shift = 0; shift < len; shift += 8) {
            temp = (long) (bytes[i] & 0xff);
            temp <<= shift;
            mask |= temp;
            i--;
        }
        res = (int) mask;

        return res;
    }

    //定义一个设置int值到字节数组中的函数
    public static byte[] getBytes(int res) {
        byte[] bytes = new byte[4];

        bytes[0] = (byte) ((res >>> 24) & 0xff);
        bytes[1] = (byte) ((res >> 16) & 0xff);
        bytes[2] = (byte) ((res >> 8) & 0xff);
        bytes[3] = (byte) (res & 0xff);

        return bytes;
    }
	
//替代接口
	public static int getInt2(byte[] b) {
         return (b[3] & 0xFF)
                | (b[2] & 0xFF) << 8
                | (b[1] & 0xFF) << 16
                | (b[0] & 0xFF) << 24;
    }
 
    public static byte[] getBytes2(int x) {
        byte[] b = new byte[4];
        b[3] = (byte) (x & 0xFF);
        b[2] = (byte) ((x >> 8) & 0xFF);
        b[1] = (byte) ((x >> 16) & 0xFF);
        b[0] = (byte) ((x >> 24) & 0xFF);
        return b;
    }

//替代接口，把结果放入数组中
    public static void getBytes(int x, byte[] b) {
        b[3] = (byte) (x & 0xFF);
        b[2] = (byte) ((x >> 8) & 0xFF);
        b[1] = (byte) ((x >> 16) & 0xFF);
        b[0] = (byte) ((x >> 24) & 0xFF);
    }
	
}
