package net.talletra.message;

/**
 * 专门用来传递文本
 */
public class TextMessage {
    //包头内容
    public String header;
    //文本内容
    public String text;
}
