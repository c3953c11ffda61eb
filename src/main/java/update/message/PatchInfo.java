/*
 * Carries patch download details: values are filled on a PatchInfoBuilder and copied into a
 * PatchInfo by its constructor.
 */
package update.message;

public final class PatchInfo {

    public static class PatchInfoBuilder {
        public String url; //patch信息字段
        public String path;
        public String md5;
        public String  fileName;

        public String extraInfo;

        public String extraData;

        public int  strategy;

    }


    public String url; //patch信息字段

    public  String path;
    public  String md5;
    public String  fileName;

    public int  strategy;


    /**
     * Only url, path, md5, fileName and strategy are copied; extraInfo and extraData stay on the
     * builder.
     */
    public PatchInfo(PatchInfoBuilder builder){

        this.url   = builder.url;
        this.path  = builder.path;
        this.md5   = builder.md5;
        this.fileName = builder.fileName;
        this.strategy = builder.strategy ;

    }

}
