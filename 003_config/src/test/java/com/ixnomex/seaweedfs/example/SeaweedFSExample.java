package com.ixnomex.seaweedfs.example;

import com.ixnomex.seaweedfs.config.SeaweedFSProperties;
import com.ixnomex.seaweedfs.config.SeaweedFSTemplate;

import java.io.IOException;

/**
 * Example without Spring: sets the properties in code, uploads the file named on the command
 * line, prints its URL and deletes it.
 */
public class SeaweedFSExample {

    public static void main(String[] args) throws IOException {
        SeaweedFSProperties properties = new SeaweedFSProperties();
        properties.setProtocol("http");
        properties.setHost("localhost:9333");
        SeaweedFSTemplate template = new SeaweedFSTemplate(properties);
        String fileurl = template.upload(args[0]).getFileurl();
        System.out.println("fileurl: " + fileurl);
        System.out.println("deleted: " + template.delete(fileurl));
    }
}
