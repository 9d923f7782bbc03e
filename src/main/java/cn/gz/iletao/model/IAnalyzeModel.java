/*
 * Declares an analysis model: start from a VoiceBean, set a flag, read or clear the result, and
 * run a check.
 */
package cn.gz.iletao.model;

import cn.gz.iletao.bean.AnalyzeBean;
import cn.gz.iletao.bean.VoiceBean;

import java.util.ArrayList;

public interface IAnalyzeModel {
	public ArrayList<String> startAnalyze(VoiceBean listener);
	public void setFlag(boolean status);
	public AnalyzeBean getAnalyzeBean();
	public void clearAnalyze();
	public ArrayList<String> check();
}
