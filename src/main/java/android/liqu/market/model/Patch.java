package android.liqu.market.model;

import java.io.Serializable;

/**
 * 增量升级补丁
 */
public class Patch implements Serializable {

	private static final long serialVersionUID = 1L;
}
