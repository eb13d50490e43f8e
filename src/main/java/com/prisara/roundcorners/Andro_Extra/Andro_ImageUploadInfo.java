/*
 * Holds one image record (name, image URL, app URL, position and priority) in public fields, with
 * read-only getters and an empty constructor so it can be filled field by field.
 */
package com.prisara.roundcorners.Andro_Extra;

public class Andro_ImageUploadInfo {

    public Andro_ImageUploadInfo() {
    }

    public String imageName;
    public String  imageURL;
    public String appURL;
    public int appPosition;
    public String appPriority;

    public String getImageName() {
        return imageName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getAppURL() {return appURL;}

    public int getAppPosition() {return appPosition;}

    public String getAppPriority() {return appPriority;}
}
