package com.ixnomex.seaweedfs.config;

import com.ejlchina.okhttps.FastjsonMsgConvertor;
import com.ejlchina.okhttps.HTTP;
import com.ixnomex.seaweedfs.respone.Assign;
import com.ixnomex.seaweedfs.respone.Delete;
import com.ixnomex.seaweedfs.respone.Upload;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SeaweedFSTemplate {

    private static final Logger LOGGER = LoggerFactory.getLogger(SeaweedFSTemplate.class);

    private SeaweedFSProperties seaweedFSProperties;

    /**
     * Static, so each new template replaces the client that every instance uses.
     */
    public static HTTP http;

    public SeaweedFSTemplate(SeaweedFSProperties seaweedFSProperties) {
        this.seaweedFSProperties = seaweedFSProperties;
        http = HTTP.builder()
                .baseUrl(seaweedFSProperties.getProtocol() + "://" + seaweedFSProperties.getHost())
                .addMsgConvertor(new FastjsonMsgConvertor())
                .build();
    }

    /**
     * 获取上传地址fid
     * @return 分配结果
     */
    public Assign getFid(){
        // 分配Fids: GET /dir/assign
        String url = seaweedFSProperties.getProtocol() + "://" + seaweedFSProperties.getHost() + "/dir/assign";
        System.out.println("url:" + url);
        // The sync call is a blocking GET whose JSON body becomes Assign; its fid and publicUrl
        // are what upload needs.
        Assign assign = http.sync(url).get().getBody().toBean(Assign.class);

        System.out.println("assign.getFid():" + assign.getFid());
        return assign;
    }

    /**
     * 上传
     * @param filename 本地文件路径
     * @return 上传结果
     * @throws IOException
     */
    public Upload upload(String filename) throws IOException {
        Assign assign = getFid();
        // 上传文件到 publicUrl/fid
        String fileurl = seaweedFSProperties.getProtocol() + "://" + assign.getPublicUrl() + "/" + assign.getFid();
        System.out.println("文件URL：" + fileurl);

        // Sends the file in the multipart field named field-name, then takes the call's result and
        // maps its body to Upload.
        Upload upload = http.async(fileurl)
                .bodyType("multipart/form")
                .addFilePara("field-name", filename)
                .post().getResult().getBody().toBean(Upload.class);
        // The reply itself carries no such URL; it is stored so a caller can later pass it
        // unchanged to delete.
        upload.setFileurl(fileurl);

        return upload;
    }

    /**
     * 删除
     * @param fileurl 文件URL
     * @return 删除结果
     * @throws IOException
     */
    public Delete delete(String fileurl) throws IOException {
        // 删除文件: DELETE fileurl
        return http.async(fileurl).delete().getResult().getBody().toBean(Delete.class);
    }
}
