package android.liqu.market.model;

/**
 * 被忽略的应用升级
 */
public class IgnoreUpdate implements IItem {

	private static final long serialVersionUID = 1L;
}
