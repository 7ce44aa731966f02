/*
 * Carries an upload reply's size and eTag, plus its file URL.
 */
package com.ixnomex.seaweedfs.respone;

import lombok.Data;

@Data
public class Upload {

    private Integer size;
    private String eTag;
    private String fileurl;


}
