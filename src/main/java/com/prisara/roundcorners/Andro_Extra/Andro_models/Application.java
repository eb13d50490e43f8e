package com.prisara.roundcorners.Andro_Extra.Andro_models;

/**
 * The app in the foreground: its package and class name, both empty until set.
 */
public class Application {
    /**
     * Both fields start empty rather than null, so the getters return null only after a setter is
     * given null.
     */
    private String packageName = "";
    private String className = "";

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
