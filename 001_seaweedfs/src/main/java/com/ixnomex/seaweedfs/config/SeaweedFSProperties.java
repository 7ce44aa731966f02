package com.ixnomex.seaweedfs.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * Where the master stands: protocol (http) and host (host:port). Spring Boot binds seaweedfs.*.
 */
@Data
@ConfigurationProperties(prefix = "seaweedfs")
public class SeaweedFSProperties {

    private String protocol;
    private String host;


}
