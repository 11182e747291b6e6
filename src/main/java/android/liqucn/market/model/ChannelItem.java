package android.liqucn.market.model;

import java.io.Serializable;

/**
 * 频道标签（GuessCategory 的列表元素）
 */
public class ChannelItem implements Serializable {

	private static final long serialVersionUID = 1L;
}
