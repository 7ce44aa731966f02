package com.ixnomex.seaweedfs.respone;

import lombok.Data;

/**
 * The volume server's reply to DELETE /fid.
 */
@Data
public class Delete {

    private Integer size;


}
