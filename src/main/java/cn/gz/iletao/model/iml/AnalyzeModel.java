/*
 * Turns a parsed voice request into follow-up prompts: startAnalyze copies content, price and
 * discount into a reused AnalyzeBean, then check returns a fresh list with at most one prompt.
 * After clearAnalyze, check needs startAnalyze first, since it reads the bean.
 */
package cn.gz.iletao.model.iml;

import android.text.TextUtils;

import cn.gz.iletao.bean.AnalyzeBean;
import cn.gz.iletao.bean.VoiceBean;
import cn.gz.iletao.model.IAnalyzeModel;

import java.util.ArrayList;

public class AnalyzeModel implements IAnalyzeModel {

	private AnalyzeBean analyzeBean;

	private ArrayList<String> beans;

	private boolean flag=true;

	@Override
	public ArrayList<String> startAnalyze(VoiceBean voice) {
		if (analyzeBean == null)
			analyzeBean = new AnalyzeBean();
		analyzeBean.setContent(voice.getParams().getSemantics().getContent());
		analyzeBean
				.setPrice(voice.getParams().getSemantics().getObject().getPrice());
		analyzeBean
				.setDiscount(voice.getParams().getSemantics().getObject().getDiscount());
		return check();
	}

	@Override
	public AnalyzeBean getAnalyzeBean() {
		return analyzeBean;
	}

	@Override
	public void clearAnalyze() {
		analyzeBean = null;
		System.gc();
	}

	@Override
	public ArrayList<String> check() {

		if (beans != null) {
			beans.clear();
			beans = null;
		}
		beans = new ArrayList<String>();

		// Empty or null content asks which item is wanted; with content present and flag false,
		// the list comes back empty.
		if (TextUtils.isEmpty(analyzeBean.getContent()))
			beans.add("您需要什么商品？");
		else if(flag)
			beans.add("您需要多少价格和折扣的"+analyzeBean.getContent()+"!比如:100到200和5到7折");
		
		
		return beans;
	}

	@Override
	public void setFlag(boolean flag) {
		this.flag=flag;
	}

}
