/*
 * Converts byte strings between UTF-8 and GBK and ends the app process. Each conversion decodes
 * the bytes into a Java String and re-encodes them. If a charset name is unsupported, it prints
 * the stack trace and returns null.
 */
package com.milalio.BullFight;

public class OGUtilities {

    //把java的UTF8字符串 转换成C++的GBK字符串
    public static byte[] convertUTF8ToGBK(byte[] src) {
        try {
            return new String(src, "UTF-8").getBytes("GBK");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    //把C++的GBK字符串 转换成java的UTF8字符串
    public static byte[] convertGBKToUTF8(byte[] src) {
        try {
            return new String(src, "GBK").getBytes("UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    //关闭程序
    public static void shutDown()
    {
        // Kills the app's own process at once, so no cleanup code runs after this call.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
