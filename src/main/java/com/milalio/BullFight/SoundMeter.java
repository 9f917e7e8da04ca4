/*
 * Records microphone audio to an AAC file in an MPEG-4 container through one shared static
 * MediaRecorder. start creates the recorder or reuses it, configures it and begins recording. stop
 * ends the recording and releases the recorder. isStart reports whether a recorder currently
 * exists. If start fails, or the recorder reports an error, the code routes to stop, which always
 * clears the field.
 */
package com.milalio.BullFight;

import android.media.MediaRecorder;

import java.io.File;

public class SoundMeter 
{
	/**
	 * Null means nothing is recording. Being static, it is shared by every caller, so only one
	 * recording can run at a time.
	 */
	private static MediaRecorder mediaRecorder = null;
	
	/***              开始录制音频
	 * @param strFilePath  录制的文件路径
	 */
	public static void start(String strFilePath) 
	{
		if( mediaRecorder == null )
			mediaRecorder = new MediaRecorder(); 
		
	    File file = new File(strFilePath);    
	    // Removes any earlier file at the path so the new recording replaces it.
	    if( file.exists() ) 
	    {    
	    	file.delete();    
	    }  
	    try 
	    {  
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 声音源：来源于话筒  
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);// 设置输出格式  
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);// 设置编码     
			mediaRecorder.setOutputFile(strFilePath); 
			
			// An error raised while recording stops and releases the recorder, so isStart returns
			// false afterwards.
			mediaRecorder.setOnErrorListener( new MediaRecorder.OnErrorListener()
			{
				@Override
				public void onError(MediaRecorder mr, int what, int extra)
				{
			    	stop();
				}
			});
			
			
			// prepare must come after source, format, encoder and output file are set in this
			// order, or MediaRecorder throws IllegalStateException, which lands in the catch
			// below.
			mediaRecorder.prepare(); 
			mediaRecorder.start();
	    } 
	    catch(Exception e){ stop(); }
	}

	
	/***              停止录制音频，并释放资源
	 */
	public static void stop() 
	{
		try 
		{
			// If stop runs with no recorder, the NullPointerException reaches the catch, whose
			// null check skips release.
			mediaRecorder.stop();
			mediaRecorder.release();
			mediaRecorder = null;
		} 
		catch (Exception e) 
		{
			// Released and cleared even if stop throws, so isStart then reports false.
			if( mediaRecorder != null )
				mediaRecorder.release();
			mediaRecorder = null;
		}
	}
	

	/***              是否正在录制音频
	 */
	public static boolean isStart() 
	{
		return mediaRecorder != null;
	}
}
