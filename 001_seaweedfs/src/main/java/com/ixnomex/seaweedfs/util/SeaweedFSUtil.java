/*
 * Uploads local files to and deletes them from a SeaweedFS server over HTTP, with Fastjson turning
 * JSON replies into beans. The constructor reads protocol and host from seaweedFS.properties on
 * the classpath and builds one shared client, so it must run before any call. Uploading first asks
 * the server's /dir/assign endpoint for a file id and volume address, then posts the file as a
 * multipart form to the URL built from them. That URL goes back in the result and is what delete
 * takes.
 */
package com.ixnomex.seaweedfs.util;

import com.ejlchina.okhttps.FastjsonMsgConvertor;
import com.ejlchina.okhttps.HTTP;
import com.ixnomex.seaweedfs.respone.Assign;
import com.ixnomex.seaweedfs.respone.Delete;
import com.ixnomex.seaweedfs.respone.Upload;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SeaweedFSUtil {

    private String protocol;
    private String host;
    private String baseUrl;
    private HTTP http;

    public SeaweedFSUtil() {

        Properties properties = new Properties();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();

        try (InputStream in = loader.getResourceAsStream("seaweedFS.properties")) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        protocol = properties.getProperty("seaweedFS.protocol");
        host = properties.getProperty("seaweedFS.host");
        String timeout = properties.getProperty("seaweedFS.timeout");

        baseUrl = protocol + "://" + host;

        http = HTTP.builder().baseUrl(baseUrl)
                .addMsgConvertor(new FastjsonMsgConvertor())
                .build();
    }

    public Assign getFid(){
        // Synchronous GET; the JSON body is mapped onto Assign.
        return http.sync(baseUrl+"/dir/assign")
                .get()
                .getBody()
                .toBean(Assign.class);
    }

    public Upload upload(String filename) throws IOException {
            Assign assign = getFid();
            String fileurl = protocol+"://"+ assign.getUrl()+"/"+ assign.getFid();
            System.out.println("文件URL："+fileurl);
            // The async call is started, and getResult waits for it to finish before the body is
            // read.
            Upload upload = http.async(fileurl)
                    .bodyType("multipart/form")      //以表单形式上传
                    .addFilePara("field-name",filename)   //添加一个文件参数，指定字段名为 field-name,
                    .post()
                    .getResult()
                    .getBody()
                    .toBean(Upload.class);

            upload.setFileurl(fileurl);
        return upload;
    }

    public Delete delete(String fileurl) throws IOException {
        return http.async(fileurl)
                .delete()
                .getResult()
                .getBody()
                .toBean(Delete.class);
    }


    public static void main(String[] args) throws Exception {
        SeaweedFSUtil sf = new SeaweedFSUtil();

        String fileurl = sf.upload("D:\\tmp\\0002.png").getFileurl();

        System.out.println("文件URL："+fileurl);

        // Removes the file just uploaded, using the URL that upload returned.
        sf.delete(fileurl);

    }
}
