/*
 * Shows a rank badge for a ranking entry. The layout is inflated once in the constructor, and
 * SetData then fills the rank text, its background drawable and the mark label's colour for the
 * top three, or hides both views otherwise.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorRankItem;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MarkLabel;
import com.tencent.qqlivebroadcast.liveview.IONABaseView;

public class LiveRankHeadView extends FrameLayout implements IONABaseView {

	private LiveTXImageView headImage;
	private TextView rankText;
	private MarkLabelView markLabel;
	
	public LiveRankHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	private void initViews(Context context) {
		LayoutInflater layInflater=LayoutInflater.from(context);
		// Inflating with this view as the root attaches the layout directly, so the lookups below
		// search the inflated children.
		View v = layInflater.inflate(R.layout.live_rank_head_view, this);
		
		headImage=v.findViewById(R.id.rank_head_img);
		rankText=v.findViewById(R.id.rank_head_rank_img);
		markLabel=v.findViewById(R.id.rank_head_marklabel);
	}

	//隐藏时是否保留位置
	private boolean rankHidden=true;
	@Override
	public void SetData(Object obj) {
		
		// Null or non-ActorRankItem data is ignored, leaving whatever the view showed before.
		if(obj==null)return;
		if(!(obj instanceof ActorRankItem))return;
		ActorRankItem item=(ActorRankItem)obj;
		if(item.actorinfo!=null)
		{
		}
		int rank=item.rankIndex;
		// Every rank at or below 3 enters here; only 1 and 2 get their own drawable and colour,
		// and any other value uses the third-place ones. Example: rank 2 shows 第2名 on rank_no2
		// with #ff7000.
		if(rank<=3)
		{
			rankText.setText("第"+String.valueOf(rank)+"名");
			int res=R.drawable.rank_no3;
			if(rank==1)res=R.drawable.rank_no1;
			else if(rank==2)res =R.drawable.rank_no2;
			rankText.setBackgroundResource(res);
			rankText.setVisibility(View.VISIBLE);
			
			MarkLabel lable=new MarkLabel();
			if(rank==1)lable.bgColor="#e42b18";
			else if(rank==2)lable.bgColor="#ff7000";
			else lable.bgColor = "#fdb800";
			
			markLabel.bindBackground(lable);
			markLabel.setVisibility(View.VISIBLE);
		}
		else
		{

			
			// With rankHidden true the views become INVISIBLE and keep their space; false would
			// make them GONE.
			rankText.setVisibility(rankHidden?View.INVISIBLE:View.GONE);
			markLabel.setVisibility(rankHidden?View.INVISIBLE:View.GONE);
		}
	}

	@Override
	public void setOnActionListener(IActionListener il) {
	}
}
