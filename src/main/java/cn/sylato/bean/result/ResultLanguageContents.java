/*
 * Holds a list of localized text entries. Each entry pairs a language, a text id and the text
 * content.
 */
package cn.sylato.bean.result;

import java.util.List;

public class ResultLanguageContents {

    private List<LanguageContentsItem> multi_language_contents;

    public List<LanguageContentsItem> getMulti_language_contents() {
        return multi_language_contents;
    }

    public void setMulti_language_contents(List<LanguageContentsItem> multi_language_contents) {
        this.multi_language_contents = multi_language_contents;
    }

    /**
     * Static, so it can be built without an outer instance. Its fields have package access, so
     * code in cn.sylato.bean.result can read or write them directly and bypass the setters.
     */
    public static class LanguageContentsItem {
        String language;

        String text_content;

        String text_id;

        public String getLanguage() {
            return language;
        }

        public String getText_content() {
            return text_content;
        }

        public String getText_id() {
            return text_id;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setText_content(String text_content) {
            this.text_content = text_content;
        }

        public void setText_id(String text_id) {
            this.text_id = text_id;
        }

    }
}
