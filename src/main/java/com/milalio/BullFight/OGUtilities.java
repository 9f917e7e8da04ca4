package com.milalio.BullFight;

public class OGUtilities {

    //把java的UTF8字符串 转换成C++的GBK字符串
    public static byte[] convertUTF8ToGBK(byte[] src) {
        try {
            byte[] result = null;
            // Any exception, including a null src, is printed and turned into a null return, so
            // callers must check.
            String sTemp = new String(src, "UTF-8");

            result = sTemp.getBytes("GBK");

            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    //把C++的GBK字符串 转换成java的UTF8字符串
    public static byte[] convertGBKToUTF8(byte[] src) {
        try {
            byte[] result = null;
            String sTemp = new String(src, "GBK");

            result = sTemp.getBytes("UTF-8");

            return result;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    //关闭程序
    public static void shutDown()
    {
        int pid = android.os.Process.myPid();
        // Ends the process at once; no activity lifecycle callbacks run.
        android.os.Process.killProcess(pid);
    }

}
