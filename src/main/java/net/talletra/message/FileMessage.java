package net.talletra.message;

/**
 * 专门用来传递文件
 */
public class FileMessage {
    //包头内容
    public String header;
    //文件路径
    public String filePath;
}
