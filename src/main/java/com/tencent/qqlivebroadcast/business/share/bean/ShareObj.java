/*
 * Plain mutable holder for one piece of content to be shared: content type, title, subtitle, body
 * and its second part, thumbnail address, video address and click-through link. Every string
 * starts as an empty string and the type starts as VIDEO, so getters return non-null values unless
 * a setter was handed null. Sharers read it only through the getters; the QQ friend sharer, for
 * example, uses subtitle, contentTail, imgUrl and url.
 */
package com.tencent.qqlivebroadcast.business.share.bean;

/**
 * 分享对象
 * 
 */
public class ShareObj {
	// 分享内容类型
	private ShareContentType contentType = ShareContentType.VIDEO;
	// 标题
	private String title = "";
	// 子标题。
	private String subtitle = "";
	// 正文。
	private String content = "";
	// 正文第二段。
	private String contentTail = "";
	// 缩略图
	private String imgUrl = "";
	// 视频播放地址
	private String videoUrl = "";
	// 点击跳转链接
	private String url = "";

	public ShareObj() {

	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public ShareContentType getContentType() {
		return contentType;
	}

	public void setContentType(ShareContentType contentType) {
		this.contentType = contentType;
	}

	/**
	 * 子标题。
	 * 
	 * @return
	 */
	public String getSubtitle() {
		return subtitle;
	}

	/**
	 * 子标题。
	 * 
	 * @param subtitle
	 */
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * 正文第二段。
	 * 
	 * @return
	 */
	public String getContentTail() {
		return contentTail;
	}

	/**
	 * 正文第二段。
	 * 
	 * @param contentTail
	 */
	public void setContentTail(String contentTail) {
		this.contentTail = contentTail;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		// Single-line debug form of all eight fields; string values are wrapped in single quotes
		// and the type is printed bare.
		return "ShareObj{" + "shareContentType=" + contentType + ", title='" + title + '\'' + ", subtitle='" + subtitle + '\'' + ", content='" + content
				+ '\'' + ", contentTail='" + contentTail + '\'' + ", imgUrl='" + imgUrl + '\'' + ", videoUrl='" + videoUrl + '\'' + ", url='" + url + '\'' + '}';
	}

	/**
	 * Only two kinds exist; VIDEO is the default for every new ShareObj.
	 */
	public static enum ShareContentType {
		VIDEO, WEB_PAGE
	}
}
