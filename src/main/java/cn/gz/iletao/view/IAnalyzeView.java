/*
 * View callbacks that show a voice hint and start a search from an AnalyzeBean.
 */
package cn.gz.iletao.view;

import cn.gz.iletao.bean.AnalyzeBean;

public interface IAnalyzeView {
	
	public void setVoiceHint(String message);
	
	public void beginSearch(AnalyzeBean analyzeBean);
}
