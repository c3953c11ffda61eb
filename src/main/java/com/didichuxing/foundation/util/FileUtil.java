/*
 * File-system helpers that measure or delete a single file or a whole directory tree, each walking
 * the tree with an explicit stack instead of recursion. size adds File.length for every entry it
 * reaches. delete removes children before their directory by peeking the stack and remembering
 * which directories it has already expanded. The String overloads wrap their path in a File first.
 */
package com.didichuxing.foundation.util;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

/**
 * FileUtil
 *
 * <p>文件工具类</p>
 */
@Deprecated
public abstract class FileUtil {

    public static boolean delete(String pathName) {
        if (pathName == null) {
            return false;
        }
        File file = new File(pathName);
        // A null or missing path returns false without touching anything; otherwise the result is
        // that of delete(File).
        return file.exists() && delete(file);
    }

    public static final long size(String pathName) {
        // Unlike delete(String), a null path is not checked here, and new File(null) throws
        // NullPointerException.
        File file = new File(pathName);
        return size(file);
    }

    /**
     * 获取文件大小，支持文件和目录
     *
     * @param file
     * @return 文件大小
     */
    public static final long size(File file) {

        long size = 0;

        if (file != null && file.exists()) {
            // 统计栈
            Stack<File> queue = new Stack<File>();

            queue.push(file);

            while (!queue.isEmpty()) { // 深度优先遍历
                File current = queue.pop();

                // Directories add their own File.length too, a value the platform decides for
                // directories, so the total can exceed the sum of the contained files.
                size += current.length(); // 累加文件大小

                if (current.isDirectory()) {// 如果文件是目录，遍历子文件并将子文件压入栈中
                    // debug log
                    System.out.println(current.length());
                    File[] children = current.listFiles();

                    // listFiles returns null for a directory that cannot be read; such a directory
                    // contributes only its own length.
                    if (children != null && children.length > 0) {
                        for (File child : children) {
                            queue.push(child);
                        }
                    }
                }

            }

        }
        return size;
    }

    public static boolean delete(File file) {

        if (file != null && file.exists()) {

            // 待删除栈
            Stack<File> queue = new Stack<File>();
            // 将待删除文件压入栈中
            queue.push(file);
            // 已展开子文件的目录
            Set<File> expanded = new HashSet<File>();

            while (!queue.isEmpty()) { // 后进先出方式删除

                // Peek, not pop. A directory stays on the stack until its children are handled, then
                // is revisited and deleted.
                File current = queue.peek();
                // expanded.add returns false the second time a directory is seen, which sends it
                // to the delete branch; e.g. for directory A holding file b: expand A and push b,
                // delete b, then peek A again and delete it.
                if (current.isDirectory() && expanded.add(current)) {
                    File[] children = current.listFiles();
                    if (children != null && children.length > 0) {
                        // 存在子文件，将子文件压入栈中
                        for (File child : children) {
                            queue.push(child);
                        }
                    } else {
                        // 不存在子文件，删除当前文件
                        queue.pop().delete();
                    }
                } else {
                    // 文件、已展开的目录及其他条目直接删除
                    queue.pop().delete();
                }
            }

            // True only means the starting file existed; the results of the individual delete
            // calls are ignored.
            return true;
        } else {
            return false;
        }
    }

}
