/*
 * Holds one quality option's name, url and extra string. Neither a setter nor the constructor sets
 * label, so QualityAdapter shows the name unless label is assigned directly.
 */
package app.video.list;

public class QualityItem {
    public String name;
    public String label;
    public String extra;

    public String getUrl() {
        return url;
    }

    public String url;

    public QualityItem(String name,String url,String extra) {
        this.name = name;
        this.url = url;
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }


}
