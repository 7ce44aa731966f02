/*
 * Gets a file id from the server's /dir/assign endpoint, posts a local file as a multipart form to
 * the URL built from that id, and deletes a file by its full URL. Every request goes through the
 * static http client set in the constructor.
 */
package com.ixnomex.seaweedfs.config;

import com.ejlchina.okhttps.FastjsonMsgConvertor;
import com.ejlchina.okhttps.HTTP;
import com.ejlchina.okhttps.internal.AsyncHttpTask;
import com.ixnomex.seaweedfs.respone.Assign;
import com.ixnomex.seaweedfs.respone.Delete;
import com.ixnomex.seaweedfs.respone.Upload;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SeaweedFSTemplate {
	
	private final static Logger LOGGER = LoggerFactory.getLogger(SeaweedFSTemplate.class);

	private SeaweedFSProperties seaweedFSProperties;
	
	/**
	 * Shared by every instance: each new instance replaces it, and the last properties passed in
	 * decide the base URL.
	 */
	public static HTTP http;
	
	public SeaweedFSTemplate(SeaweedFSProperties seaweedFSProperties) {
		this.seaweedFSProperties=seaweedFSProperties;
		http = HTTP.builder()
				.baseUrl(seaweedFSProperties.getProtocol() + "://" + seaweedFSProperties.getHost())
				.addMsgConvertor(new FastjsonMsgConvertor())
				.build();
	}
	
    /**
     * Sends a synchronous GET to a full absolute URL and maps the reply body onto Assign.
     */
    public Assign getFid() {     
		return http.sync(seaweedFSProperties.getProtocol()+"://"+seaweedFSProperties.getHost()+"/dir/assign")
				.get()
				.getBody()
				.toBean(Assign.class);
    }
    
	// 上传文件
	public Upload upload(String filename) throws IOException {
		Assign assign = getFid();
		// 文件路径
		String fileurl = seaweedFSProperties.getProtocol() + "://" + assign.getPublicUrl() + "/" + assign.getFid();
		System.out.println("文件URL：" + fileurl);
		// The file is sent under the form field "field-name".
		Upload upload = http.async(fileurl)
				.bodyType("multipart/form")
				.addFilePara("field-name", filename)
				.post()
				.getResult()
				.getBody()
				.toBean(Upload.class);
		// Keeping the URL on the result lets callers later pass it unchanged to delete.
		upload.setFileurl(fileurl);
		return upload;
	}
	
	// 删除文件
	public Delete delete(String fileurl) throws IOException {
		return http.async(fileurl)
				.delete()
				.getResult()
				.getBody()
				.toBean(Delete.class);
	}


}
