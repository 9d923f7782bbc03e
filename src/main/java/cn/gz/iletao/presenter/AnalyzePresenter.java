/*
 * Runs the model's analysis on a VoiceBean and picks one of two outcomes for the view. An empty
 * list of default key names starts a search with the model's analyze bean and sets the flag true.
 * Otherwise the first name is shown as a hint and the flag is set false.
 */
package cn.gz.iletao.presenter;

import cn.gz.iletao.bean.VoiceBean;
import cn.gz.iletao.model.IAnalyzeModel;
import cn.gz.iletao.model.iml.AnalyzeModel;
import cn.gz.iletao.view.IAnalyzeView;

import java.util.ArrayList;

public class AnalyzePresenter {
	private IAnalyzeView mAnalyzeView;
	private IAnalyzeModel mAnalyzeModel;
	
	public AnalyzePresenter(IAnalyzeView view) {
		this.mAnalyzeView = view;
		mAnalyzeModel = new AnalyzeModel();
	}
	
	public void start(VoiceBean voiceBean) {
		ArrayList<String> defaultKeyNames = mAnalyzeModel.startAnalyze(voiceBean);	
		if(defaultKeyNames.size() == 0){
			mAnalyzeView.beginSearch(mAnalyzeModel.getAnalyzeBean());
			mAnalyzeModel.setFlag(true);
			mAnalyzeModel.setFlag(true);
		}else {
			mAnalyzeView.setVoiceHint(defaultKeyNames.get(0)+"");
			mAnalyzeModel.setFlag(false);
		}
	}
	
}
