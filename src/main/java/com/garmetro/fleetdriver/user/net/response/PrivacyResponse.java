/*
 * A serializable holder of the privacy reply, with public fields and getters. A scene name is
 * looked up in scene_map to get a document id, and that id is the key into doc_map for the
 * document's texts, link and signed status. The two maps are linked only by these string ids, so a
 * scene whose id is missing from doc_map gives no document.
 */
package com.garmetro.fleetdriver.user.net.response;

import java.io.Serializable;
import java.util.Map;

/**
 * Reply of the privacy API: {"errno":0,"errmsg":"","data":{"doc_map":{"<doc id>":{...}},
 * "scene_map":{"<scene>":"<doc id>"}}}. errno 0 is success; a document's status 1 means signed.
 */
public class PrivacyResponse implements Serializable {

    public int errno;
    public String errmsg;
    public Data data;

    public int getErrno() {
        return errno;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        /**
         * Keyed by the document id as a string, while each value also holds doc_id as an int, so
         * the same id appears in two forms.
         */
        public Map<String, DocMap> doc_map;
        /**
         * Maps each scene to the string key of its entry in doc_map.
         */
        public Map<String, String> scene_map;

        public Map<String, DocMap> getDoc_map() {
            return doc_map;
        }

        public Map<String, String> getScene_map() {
            return scene_map;
        }
    }

    /**
     * Holds one document's texts and state; the names keep the reply's underscore style, which is
     * why the getters are named like getDoc_id.
     */
    public static class DocMap implements Serializable {
        public int doc_id;
        public int status;
        public String title;
        public String content;
        public String link_text;
        public String link_url;
        public String agree_btn_text;
        public String disagree_btn_text;

        public int getDoc_id() {
            return doc_id;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLink_text() {
            return link_text;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getAgree_btn_text() {
            return agree_btn_text;
        }

        public String getDisagree_btn_text() {
            return disagree_btn_text;
        }
    }
}
