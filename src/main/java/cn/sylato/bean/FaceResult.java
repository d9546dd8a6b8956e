/*
 * Plain serializable holder for four face strings: token, image name, name and thumbnail URL. Each
 * getter returns its field unchanged and each setter overwrites it, with no validation, so any of
 * them can be null.
 */
package cn.sylato.bean;

import java.io.Serializable;

public class FaceResult implements Serializable {
	private String faceToken;
	private String faceImageName;
	private String faceName;
	private String faceThumburl;

	public String getFaceImageName() {
		return faceImageName;
	}

	public String getFaceName() {
		return faceName;
	}

	public String getFaceThumburl() {
		return faceThumburl;
	}

	public String getFaceToken() {
		return faceToken;
	}

	public void setFaceImageName(String faceImageName) {
		this.faceImageName = faceImageName;
	}

	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}

	public void setFaceThumburl(String faceThumburl) {
		this.faceThumburl = faceThumburl;
	}

	public void setFaceToken(String faceToken) {
		this.faceToken = faceToken;
	}

}
