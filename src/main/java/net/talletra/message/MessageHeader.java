package net.talletra.message;

/**
 * 描述本次传输数据的信息的类
 */
public class MessageHeader {
    //版本。
    public int version;
    //数据类型
    public int dataType;
    //包头sign的标记值
    public String headerSign;
    //包头内容
    public String header;
    //包内容sign标记值
    public String contentSign;
}
