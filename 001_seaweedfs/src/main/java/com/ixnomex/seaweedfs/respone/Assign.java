package com.ixnomex.seaweedfs.respone;

import lombok.Data;

/**
 * The master's reply to GET /dir/assign.
 */
@Data
public class Assign {

    private String fid;
    private String url;
    private String publicUrl;


}
