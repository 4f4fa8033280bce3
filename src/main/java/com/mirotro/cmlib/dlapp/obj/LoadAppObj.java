/*
 * Plain holder for one downloadable app's icon, name, picture and download link.
 */
package com.mirotro.cmlib.dlapp.obj;

public class LoadAppObj {
    public String strIcon;
    public String strName;
    public String strPic;
    public String strDownLoadUrl;
    public boolean bLoadFromNet;

    public String getDownLoadUrl() {
        return strDownLoadUrl;
    }

    /**
     * Reads and writes strIcon, not strPic. strDownLoadUrl and bLoadFromNet have no setters and
     * are assigned directly.
     */
    public String getImageUrl() {
        return strIcon;
    }

    public String getName() {
        return strName;
    }

    public String getStrPic() {
        return strPic;
    }

    public void setImageUrl(String strImg) {
        strIcon = strImg;
    }

    public void setName(String strName) {
        this.strName = strName;
    }

    public void setStrPic(String strPic) {
        this.strPic = strPic;
    }


}
