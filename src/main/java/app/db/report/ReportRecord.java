/*
 * Plain entity for one report row, holding an id, a title and a content text with getters and
 * setters. The id is a Long, so it can be null.
 */
package app.db.report;

public class ReportRecord {

    public Long id;
    public String title; //标题
    public String content;

    public ReportRecord() {
    }

    /**
     * Sets only the id, leaving title and content null.
     */
    public ReportRecord(Long id) {
        this.id = id;
    }

    public ReportRecord(Long id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public Long getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
