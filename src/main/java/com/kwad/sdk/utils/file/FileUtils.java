/*
 * Static file helpers: 32-character random hex names, the memory page size, creating a file with
 * its parents, whole-file reads, write-then-rename replacement, quiet close and recursive delete,
 * and a binary search over paired ints. writeAtomically builds on ensureFile and closeQuietly, and
 * readAllBytes on readFully. The only shared state is the SecureRandom in RandomHex.
 */
package com.kwad.sdk.utils.file;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;

/**
 * 一些文件操作的辅助方法
 */
final class FileUtils {
    /**
     * 返回随机16进制的字符串,长度为32位
     */
    static String randomHexString() {
        byte[] bytes = new byte[16];
        RandomHex.random.nextBytes(bytes);

        char[] chars = new char[32];
        int pos;
        byte b;
        for (int i = 0; i < 16; ++i) {
            b = bytes[i];
            // Byte i fills chars 2i and 2i+1, high nibble first; for example, byte 0xA7 gives 'a'
            // then '7', and the 0xf mask drops sign bits copied in from negative bytes.
            pos = i << 1;

            chars[pos] = RandomHex.hexDigits[0xf & (b >> 4)];
            chars[pos + 1] = RandomHex.hexDigits[0xf & b];
        }
        return new String(chars);
    }

    /**
     * 获取内存页大小
     */
    static int getPageSize() {
        try {
            // 通过反射调用 sun.misc.Unsafe 的 pageSize()
            final Class<?> unsafeCls = Class.forName("sun.misc.Unsafe");

            final Field theUnsafeField = unsafeCls.getDeclaredField("theUnsafe");
            theUnsafeField.setAccessible(true);

            final Method pageSizeMethod = unsafeCls.getDeclaredMethod("pageSize");
            pageSizeMethod.setAccessible(true);

            final Object unsafe = theUnsafeField.get(null);
            return (Integer) pageSizeMethod.invoke(unsafe);
        } catch (Throwable err) {
            return 4096;
        }
    }

    /**
     * 确保得到文件，若文件不存在则新建文件
     */
    static boolean ensureFile(final File file) throws IOException {
        // 是文件则返回
        if (file.isFile()) return true;

        // 父目录不存在则创建，再创建文件
        final File parent = file.getParentFile();
        // Order matters: a null parent returns false without creating anything, the parent is made
        // only if missing, and createNewFile returns false if the path already exists, such as a
        // directory.
        return null != parent
                && (parent.isDirectory() || parent.mkdirs())
                && file.createNewFile();
    }

    /**
     * 读取文件内容
     */
    static byte[] readAllBytes(final File file) throws IOException {
        // A missing path or a directory gives null, not an empty array.
        if (!file.isFile()) return null;

        final long len = file.length();

        // 文件长度超出32位时不读取
        if (0L != (len >> 32)) {
            throw new IllegalArgumentException("file too large, path:" + file.getPath());
        }
        final int size = (int) len;
        byte[] bytes = new byte[size];
        readFully(file, bytes, size);
        return bytes;
    }

    /**
     * 读取文件内容
     */
    static void readFully(final File file, final byte[] buf, final int size) throws IOException {
        int offset = 0, readed;

        final RandomAccessFile rf = new RandomAccessFile(file, "r");
        try {
            // Stops when size bytes are in buf or read returns -1; a shorter file leaves the tail
            // of buf untouched without error.
            while (offset < size && 0 <= (readed = rf.read(buf, offset, size - offset))) {
                offset += readed;
            }
        } finally {
            closeQuietly(rf);
        }
    }

    /**
     * 原子写入内容到文件中
     */
    static boolean writeAtomically(final File dest, final byte[] buf) {
        try {
            // 在目标文件所在的文件夹中生成临时文件
            final File tmp = new File(dest.getParent(), dest.getName() + ".tmp");

            // 临时文件创建失败
            if (!ensureFile(tmp)) return false;

            final RandomAccessFile rf = new RandomAccessFile(tmp, "rw");
            try {
                rf.setLength(buf.length);
                rf.write(buf);
            } finally {
                closeQuietly(rf);
            }

            // An existing dest must go before the rename; if delete fails, dest stays as it was
            // and false is returned.
            if (dest.exists() && !dest.delete()) return false;

            return tmp.renameTo(dest);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 关闭io流
     */
    static void closeQuietly(final Closeable closeable) {
        if (null == closeable) return;
        try {
            closeable.close();
        } catch (Exception exc) {
        }
    }

    /**
     * 删除文件
     */
    static void deleteQuietly(final File file) {
        try {
            if (file.exists()) deleteRecursively(file);
        } catch (Exception ignored) {
        }
    }

    /**
     * 递归删除文件
     */
    private static void deleteRecursively(final File file) {
        // Children go first because delete fails on a non-empty directory; a null listing just
        // skips to deleting the directory itself.
        if (file.isDirectory()) {
            final File[] files = file.listFiles();
            if (null != files) {
                for (File f : files) deleteRecursively(f);
            }
        }
        file.delete();
    }

    /**
     * 查找
     */
    static int binarySearch(final int[] indexes, final int target) {
        int low = 0;
        // Keys sit at even slots 2k, so the search runs over length/2 pairs and mid is a pair
        // index, not an array index.
        int high = indexes.length / 2 - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midVal = indexes[mid * 2];
            if (midVal < target) {
                low = mid + 1;
            } else if (midVal > target) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // On a miss, the pair index of the largest key below target, or -1. Example: keys 10,20,30
        // and target 25 go low=2 then high=1, returning 1.
        return high;
    }

    // 随机16进制
    final static class RandomHex {
        final static SecureRandom random = new SecureRandom();
        final static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    }
}
