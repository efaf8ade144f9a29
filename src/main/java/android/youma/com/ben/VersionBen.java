/*
 * Describes an app release: name, version, lowest usable version, change notes and package
 * download address, all plain strings.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 应用版本
 */
public class VersionBen extends BaseBen {
    private String name;
    private String version;
    /**
     * version and lastVersion are Strings, so deciding whether an install is below either needs a
     * version comparison done by the caller. Plain string order misjudges cases such as "1.10"
     * against "1.9".
     */
    private String lastVersion;//最低可用版本
    private String content;//更新内容
    private String url;//安装包下载地址

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
