/*
 * Keeps one MediaPlayer per audio resource ID in a map, creating it the first time it is played
 * and reusing it after that. Every method locks on the map while it reads or changes it.
 * releaseMediaPlayers frees every player but leaves each key mapped to null, so a later play call
 * sees null and creates a fresh player.
 */
package com.zenrarel.apps.touchfootball;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

public class AudioPlayer
{
	protected Map<Integer, MediaPlayer> mediaPlayers_ = new HashMap<Integer, MediaPlayer>(20);
	/**
	 * Written by playAudioSingle, so it holds the last player that method looked up.
	 */
	MediaPlayer tempmediaPlayer;
	public void releaseMediaPlayers()
	{
		synchronized(mediaPlayers_)
		{
			for(Map.Entry<Integer, MediaPlayer> entry : mediaPlayers_.entrySet())
			{
				int key = entry.getKey();
				MediaPlayer mediaPlayer = entry.getValue();
				if(mediaPlayer != null)
				{
					mediaPlayer.release();
				}           
				// Writing null to a key that already exists is not a structural change to the
				// HashMap, so the entrySet loop keeps going without a
				// ConcurrentModificationException.
				mediaPlayers_.put(key, null);
			}
		}
	}

	public void playAudio(Context context, int audioResourceID) 
	{ 

		synchronized(mediaPlayers_)
		{
			MediaPlayer mediaPlayer = mediaPlayers_.get(audioResourceID);
			if(mediaPlayer == null)
			{
				// MediaPlayer.create returns null when it fails; then nothing is cached, nothing
				// plays, and the next call tries again.
				mediaPlayer = MediaPlayer.create(context, audioResourceID);
				if(mediaPlayer != null)
				{
					mediaPlayers_.put(audioResourceID, mediaPlayer);

				}
			}
			if(mediaPlayer != null)
			{
				mediaPlayer.start();                
			}
		}

	} 
	public void playAudioSingle(Context context, int audioResourceID) 
	{ 		
		synchronized(mediaPlayers_)
		{
			tempmediaPlayer = mediaPlayers_.get(audioResourceID);
			if(tempmediaPlayer == null)
			{
				tempmediaPlayer = MediaPlayer.create(context, audioResourceID);
				if(tempmediaPlayer != null)
				{
					mediaPlayers_.put(audioResourceID, tempmediaPlayer);

				}
			}
			synchronized(mediaPlayers_)
			{
				tempmediaPlayer = mediaPlayers_.get(audioResourceID);
				if(tempmediaPlayer == null)
				{
					tempmediaPlayer = MediaPlayer.create(context, audioResourceID);
					if(tempmediaPlayer != null)
					{
						mediaPlayers_.put(audioResourceID, tempmediaPlayer);
					}
				}
				if(tempmediaPlayer != null)
				{
					tempmediaPlayer.start();                
				}
			}
			if(tempmediaPlayer != null){
			tempmediaPlayer.start();
			}
		}
	} 
	//plays in a loop...
	public void playAudioLooping(Context context, int audioResourceID, boolean bPlay) 
	{ 

		synchronized(mediaPlayers_)
		{
			MediaPlayer mediaPlayer = mediaPlayers_.get(audioResourceID);
			if(mediaPlayer == null)
			{
				mediaPlayer = MediaPlayer.create(context, audioResourceID);
				if(mediaPlayer != null)
				{
					mediaPlayers_.put(audioResourceID, mediaPlayer);

				}
			}
			if(mediaPlayer != null)
			{
				// Looping is set again on every call, including calls that pause.
				mediaPlayer.setLooping(true);

				if(bPlay)
				{
					mediaPlayer.start();                
				}
				else
				{
					// Pauses only a player that is playing, so a stop request for an idle sound
					// changes nothing.
					if(mediaPlayer.isPlaying())
					{
						mediaPlayer.pause();    
					}
				}
			}
		}

	} 

}
