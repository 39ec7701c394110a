/*
 * Boots the Spring Boot service, scanning the whole com.ai.bss tree for components and JPA
 * entities, and supplies the HBase Connection that the event repositories autowire.
 */
package com.ai.bss.terminal.event;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.HConstants;
import org.apache.hadoop.hbase.client.Connection;
import org.apache.hadoop.hbase.client.ConnectionFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Bean;

/**
 * 终端事件服务的启动类；扫描com.ai.bss，含平台其他模块（stubs/中的替身）
 */
@SpringBootApplication(scanBasePackages = "com.ai.bss")
@EntityScan("com.ai.bss")
public class TerminalEventApplication {

    public static void main(String[] args) {
        SpringApplication.run(TerminalEventApplication.class, args);
    }

    /**
     * One connection serves the whole context; callers open and close Table and Admin objects from
     * it for each use.
     */
    @Bean
    public Connection hbaseConnection(@Value("${hbase.zookeeper.quorum}") String quorum) throws IOException {
        Configuration configuration = HBaseConfiguration.create();
        // Only the ZooKeeper quorum comes from the hbase.zookeeper.quorum property; every other
        // client setting is whatever HBaseConfiguration.create loads from the classpath.
        configuration.set(HConstants.ZOOKEEPER_QUORUM, quorum);
        return ConnectionFactory.createConnection(configuration);
    }
}
