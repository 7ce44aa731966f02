package com.ixnomex.seaweedfs.example;

import com.ixnomex.seaweedfs.config.SeaweedFSTemplate;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

import java.io.IOException;

/**
 * Example application: Spring Boot builds the SeaweedFSTemplate from seaweedfs.protocol and
 * seaweedfs.host; it uploads the file named on the command line, prints its URL and deletes it.
 */
@SpringBootApplication
public class SeaweedFSExample {

    public static void main(String[] args) throws IOException {
        SeaweedFSTemplate template = SpringApplication.run(SeaweedFSExample.class, args).getBean(SeaweedFSTemplate.class);
        String fileurl = template.upload(args[0]).getFileurl();
        System.out.println("fileurl: " + fileurl);
        System.out.println("deleted: " + template.delete(fileurl));
    }
}
