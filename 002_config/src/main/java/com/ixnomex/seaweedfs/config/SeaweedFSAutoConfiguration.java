/*
 * Registers a SeaweedFSTemplate bean from the bound SeaweedFSProperties, but only when that class
 * is on the classpath and no other SeaweedFSTemplate bean exists.
 */
package com.ixnomex.seaweedfs.config;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(SeaweedFSProperties.class)
@ConditionalOnClass(SeaweedFSTemplate.class)
public class SeaweedFSAutoConfiguration {

    @Autowired
    private SeaweedFSProperties seaweedFSProperties;

    @Bean
    @ConditionalOnMissingBean(SeaweedFSTemplate.class)
    public SeaweedFSTemplate seaweedFSTemplate() {
        // The properties supply the protocol and host from which the template builds its shared
        // HTTP client.
        return new SeaweedFSTemplate(seaweedFSProperties);
    }
}
