package com.zenrarel.apps.touchfootball;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import com.flurry.android.FlurryAgent;

public class GameScreen extends TFGameSurfaceActivity {

	private TeamFormation formationWindow;
	private Ball ball;
	private int ballPassedToPlayer;

	private PointF placetoucheddown;
	PointF normalizingPoint;
	private boolean isUserTeamChance;
	SharedPreferences settings;
	SharedPreferences.Editor editor;

	private Player previous_Player;
	private boolean doesUserTeamHasBall;

	private int whohasBall;

	Paint paint_button;
	private Rect buttonRectnext;
	private Bitmap btn_next, btn_next_pressed;
	private Bitmap btn_finish_pressed;
	private Bitmap btnrectimage;

	LayoutInflater inflater;
	private boolean isReadytoDrawPath;
	private boolean firstPlayerPlaced;
	private int playerno_readytoMarch;
	private boolean animateTextValue;
	private boolean passingGameMsg;

	String[] MessageList = null;
	boolean[] isMessageListPauseNeeded;
	private int textListCounter;
	private int animateTextinnerCounter;
	private boolean lengthexceeded;
	private int freezeposi;
	private int whichGameMessage;

	private Rect startButtonRect;

	private int strtispressed;
	private Player[] player_UserControlled;
	private int movementCounter;
	private boolean ballBeingPassed;
	private int[] Bitmap_integers_GameMessages;

	private Handler splashHandler;

	@Override
	protected void onTouchEventNew(MotionEvent motion) {
		// While paused, all touches are ignored, including the call to the superclass.
		if (!Global.isBackPressed) {
			if ((motion.getAction() == MotionEvent.ACTION_DOWN)
					&& !passingGameMsg) {
				// The first-launch flag is saved as false on the first touch, so this runs only
				// once per install.
				if (Global.isFirstTimeLaunch) {

					editor.putBoolean("isFirstTimeLaunch", false);
					editor.commit();

					Global.isFirstTimeLaunch = false;
				}

				placetoucheddown.set(motion.getX(), motion.getY());
				if (Global.GAMEMODE == 5) {

					// to intract with screen according to textCounter
					if (textListCounter == 1) {
						if (formationWindow.isEnabled()) {
							formationWindow.whichRectTouched(placetoucheddown);
							if (formationWindow.playerposition1.size() != 0) {
								player_UserControlled[0]
										.setPosition(formationWindow.playerposition1
												.get(0));
								firstPlayerPlaced = true;
							}

						}
						// Once the first player is placed, the step is marked done even if later
						// taps miss.
						if (firstPlayerPlaced) {
							// it signifies user has done the required task
							isMessageListPauseNeeded[textListCounter] = false;
						}
					} else if (textListCounter == 2) {
						// In step 2, touching the player starts a fresh path. movementCounter
						// counts the moves made while drawing it.
						if (player_UserControlled[0].gettouchArea().contains(
								placetoucheddown.x, placetoucheddown.y)) {

							player_UserControlled[0].pointsList.clear();
							player_UserControlled[0]
									.playerMoveToPoint(player_UserControlled[0]
											.position);

							playerno_readytoMarch = 0;
							isReadytoDrawPath = true;

						}
					} else if (textListCounter == 3) {
						if (formationWindow.isEnabled()) {
							formationWindow.whichRectTouched(placetoucheddown);
							if (formationWindow.playerposition1.size() != 0) {
								// Each selected formation position is copied to the player at the
								// same index. player_UserControlled must hold at least as many
								// players as playerposition1.
								for (int i = 0; i <= formationWindow.playerposition1
										.size() - 1; i++) {
									player_UserControlled[i]
											.setPosition(formationWindow.playerposition1
													.get(i));
								}
							}
							if (formationWindow.isAllPlayerPositionSelectedInTraining()) {
								// it signifies user has done the required task
								isMessageListPauseNeeded[textListCounter] = false;
							}
						}
					} else if (textListCounter == 6) {
						// Exactly four user players are checked, so player_UserControlled needs at
						// least four entries.
						for (int i = 0; i <= 3; i++) {
							if (player_UserControlled[i].gettouchArea()
									.contains(placetoucheddown.x,
											placetoucheddown.y)) {

								playerno_readytoMarch = i;
								// A second tap on the same player within 500 ms of the previous
								// tap counts as a double tap and passes the ball to that player. A
								// slower tap starts a new path instead.
								if ((motion.getDownTime() - player_UserControlled[playerno_readytoMarch].previousTouchTime) < 500) {
									if (doesUserTeamHasBall) {
										if (!player_UserControlled[i].isSelected
												&& !ball.ballnotinPlayersHand) {
											ballBeingPassed = true;

											ballPassedToPlayer = i;
											ball.playerMoveToPoint(
													previous_Player
															.getCollosionAreaCenter(),
													player_UserControlled[i]
															.position);
											// Zeroing the stored tap time means a third quick tap
											// cannot count as another double tap.
											player_UserControlled[playerno_readytoMarch].previousTouchTime = 0;
											ball.ballnotinPlayersHand = true;
										}
									}
								} else {
									// The old path is kept in tempPointsList before pointsList is
									// cleared. The new path then starts from the player's current
									// position.
									player_UserControlled[i].tempPointsList
											.clear();
									player_UserControlled[i].tempPointsList
											.addAll(player_UserControlled[i].pointsList);
									player_UserControlled[i].pointsList.clear();
									player_UserControlled[i]
											.playerMoveToPoint(player_UserControlled[i]
													.position);

									isReadytoDrawPath = true;
									player_UserControlled[playerno_readytoMarch].previousTouchTime = motion
											.getDownTime();

								}
							}
						}

					} else if (textListCounter == 7) {
						if (formationWindow.isEnabled()) {
							formationWindow.whichRectTouched(placetoucheddown);
							if (formationWindow.playerposition1.size() != 0) {
								for (int i = 0; i <= formationWindow.playerposition1
										.size() - 1; i++) {
									player_UserControlled[i]
											.setPosition(formationWindow.playerposition1
													.get(i));
								}
							}
							if (formationWindow.isAllPlayerPositionSelected()) {
								// it signifies user has done the required task
								isMessageListPauseNeeded[textListCounter] = false;
							}
						}
					}

					// Steps 0, 1, 2, 3, 6 and 7 are advanced by the task itself. The Next button
					// only reacts on the other steps.
					if (textListCounter != 0 && textListCounter != 1
							&& textListCounter != 2 && textListCounter != 3
							&& textListCounter != 6 && textListCounter != 7) {
						if (buttonRectnext.contains((int) motion.getX(),
								(int) motion.getY())) {
							// the last message shows a finish button instead of next
							if (textListCounter == 12) {
								btnrectimage = btn_finish_pressed;
							} else {
								btnrectimage = btn_next_pressed;
							}
							// This compares message text, not position. Any step whose text equals
							// the last message also ends the activity.
							if (MessageList[textListCounter]
									.equals(MessageList[MessageList.length - 1])) {
								this.finish();
								return;
							} else if (animateTextinnerCounter != MessageList[textListCounter]
									.length()) {
								animateTextinnerCounter = MessageList[textListCounter]
										.length();
								// The loop runs up to length() inclusive, and substring(0,
								// length()) is still valid. The text stops at the first prefix
								// that, with a 20 px margin, would reach past the button's left
								// edge. For example, with the button at left 300, a prefix
								// measuring 285 gives 300 - 305 < 0, so the text freezes there.
								for (int i = 0; i <= MessageList[textListCounter]
										.length(); i++) {
									String temp_text = MessageList[textListCounter]
											.substring(0, i);

									if (buttonRectnext.left
											- (paint_button.measureText(temp_text) + 20) < 0) {
										lengthexceeded = true;
										freezeposi = i;
										animateTextinnerCounter = i;
										break;
									}

								}
							} else {
								// it signifies user has done the required task
								isMessageListPauseNeeded[textListCounter] = false;
							}
						}
					}
				} else if (Global.GAMESTATE == 1) {
					formationWindow.whichRectTouched(placetoucheddown);
					if (formationWindow.playerposition1.size() != 0) {
						for (int i = 0; i <= formationWindow.playerposition1
								.size() - 1; i++) {
							player_UserControlled[i]
									.setPosition(formationWindow.playerposition1
											.get(i));
						}
					}
					// Play starts only after every formation position has been chosen.
					if (formationWindow.isAllPlayerPositionSelected()) {
						initialiseGame();
					}
				} else if (Global.GAMESTATE == 2) {
					// Do nothing make the game Flow
				} else if (Global.GAMESTATE == 3) {

					for (int i = 0; i <= 3; i++) {
						if (player_UserControlled[i].gettouchArea().contains(
								placetoucheddown.x, placetoucheddown.y)) {

							playerno_readytoMarch = i;
							if ((motion.getDownTime() - player_UserControlled[playerno_readytoMarch].previousTouchTime) < 500) {
								if (doesUserTeamHasBall) {
									if (!player_UserControlled[i].isSelected
											&& !ball.ballnotinPlayersHand) {

										ballBeingPassed = true;
										ballPassedToPlayer = i;
										// from and to are new PointF copies. The ball therefore
										// gets points that are separate from the players' own
										// PointF objects.
										PointF from = new PointF();
										PointF to = new PointF();
										from.set(previous_Player
												.getCollosionAreaCenter());
										to.set(player_UserControlled[i]
												.position);
										ball.playerMoveToPoint(from, to);
										player_UserControlled[playerno_readytoMarch].previousTouchTime = 0;
										ball.ballnotinPlayersHand = true;
									}
								}
							} else {
								player_UserControlled[i].tempPointsList.clear();
								player_UserControlled[i].tempPointsList
										.addAll(player_UserControlled[i].pointsList);
								player_UserControlled[i].pointsList.clear();
								player_UserControlled[i]
										.playerMoveToPoint(player_UserControlled[i]
												.position);

								isReadytoDrawPath = true;
								player_UserControlled[playerno_readytoMarch].previousTouchTime = motion
										.getDownTime();

							}
						}
					}
					if (startButtonRect.contains((int) placetoucheddown.x,
							(int) placetoucheddown.y)) {
						// strtispressed is 1 while Start is held and is set back to 0 on release.
						strtispressed = 1;
						FlurryAgent.onEvent("Run clicked");
					}

				} else if (Global.GAMESTATE == 4) {

					for (int i = 0; i <= 3; i++) {
						if (player_UserControlled[i].gettouchArea().contains(
								placetoucheddown.x, placetoucheddown.y)) {

							playerno_readytoMarch = i;
							if ((motion.getDownTime() - player_UserControlled[playerno_readytoMarch].previousTouchTime) < 500) {
								ballBeingPassed = true;
								ballPassedToPlayer = i;
								if (doesUserTeamHasBall) {
									if (!player_UserControlled[i].isSelected
											&& !ball.ballnotinPlayersHand) {

										PointF from = new PointF();
										PointF to = new PointF();
										from.set(previous_Player
												.getCollosionAreaCenter());
										to.set(player_UserControlled[i]
												.position);
										ball.playerMoveToPoint(from, to);
										player_UserControlled[playerno_readytoMarch].previousTouchTime = 0;
										ball.ballnotinPlayersHand = true;
									}
								}
							} else {
								player_UserControlled[i].tempPointsList.clear();
								player_UserControlled[i].tempPointsList
										.addAll(player_UserControlled[i].pointsList);
								player_UserControlled[i].pointsList.clear();
								player_UserControlled[i]
										.playerMoveToPoint(player_UserControlled[i]
												.position);

								isReadytoDrawPath = true;
								player_UserControlled[playerno_readytoMarch].previousTouchTime = motion
										.getDownTime();

							}
						}
					}

				} else if (Global.GAMESTATE == 5) {

				} else if (Global.GAMESTATE == 6) {

				}
			} else if ((motion.getAction() == MotionEvent.ACTION_UP)
					&& !passingGameMsg) {
				if (Global.GAMEMODE == 5) {
					// On release in tutorial mode, path drawing stops and the Next button returns
					// to its normal image.
					isReadytoDrawPath = false;
					btnrectimage = btn_next;
				} else if (Global.GAMESTATE == 1) {

				} else if (Global.GAMESTATE == 2) {

				} else if (Global.GAMESTATE == 3) {

					// The press point stored on ACTION_DOWN is tested here, not the release point.
					// A press that starts on Start advances state 3 to 4 wherever the finger is
					// lifted.
					if (startButtonRect.contains((int) placetoucheddown.x,
							(int) placetoucheddown.y)) {
						strtispressed = 0;
						Global.GAMESTATE += 1;

					}
					isReadytoDrawPath = false;
				} else if (Global.GAMESTATE == 4) {

					isReadytoDrawPath = false;
				} else if (Global.GAMESTATE == 5) {

				} else if (Global.GAMESTATE == 6) {
					// A tap in state 6 dismisses the game message. Messages 9, 10 and 16 end the
					// activity. Message 15 shows the extra-time image. Messages 6 to 8 play the
					// quarter sound before the message image is shown.
					gamelayoutExtras.removeAllViews();
					if (whichGameMessage == 9) {
						this.finish();
						return;
					} else if (whichGameMessage == 10) {
						this.finish();
						return;

					} else if (whichGameMessage == 15) {// extra time
						gamelayoutExtras
								.setBackgroundResource(R.drawable.extratime);
					} else {
						if (whichGameMessage == 16) {
							this.finish();
							return;
						} else if (whichGameMessage == 6) {
							playAudio(R.raw.second_qurtr);
						} else if (whichGameMessage == 7) {
							playAudio(R.raw.third_quarter);
						} else if (whichGameMessage == 8) {
							playAudio(R.raw.fourth_qurtr);
						}
						gamelayoutExtras
								.setBackgroundResource(Bitmap_integers_GameMessages[whichGameMessage]);
					}
					// Message 2 is sent after 1000 ms to continue the game flow once the message
					// is dismissed.
					Message message2 = new Message();
					message2.what = 2;
					splashHandler.sendMessageDelayed(message2, 1000);
					removeAD();
				}

			} else if ((motion.getAction() == MotionEvent.ACTION_MOVE)
					&& !passingGameMsg) {
				if (Global.GAMEMODE == 5) {
					// Path points are only recorded inside a border of 1/20 of the screen. For an
					// 800 x 480 screen that means x between 40 and 760 and y between 24 and 456.
					if (isReadytoDrawPath
							&& motion.getX() > ((mainWidth / 20) + 0)
							&& motion.getX() < (mainWidth
									- (mainWidth / 20))
							&& motion.getY() > ((mainHeight / 20) + 0)
							&& motion.getY() < (mainHeight
									- (mainHeight / 20))) {
						player_UserControlled[playerno_readytoMarch].pointsList
								.add(new PointF(motion.getX(), motion.getY()));
						if (textListCounter == 2) {
							movementCounter++;
						}
					}
				} else if (Global.GAMESTATE == 1) {

				} else if (Global.GAMESTATE == 2) {

				} else if (Global.GAMESTATE == 3) {

					try {
						if (isUserTeamChance
								&& playerno_readytoMarch == whohasBall) {
							// The filtered branch needs existing points to compare against. With
							// one point or fewer, the move is added without the distance check.
							if (isReadytoDrawPath
									&& player_UserControlled[playerno_readytoMarch].pointsList
											.size() > 1
									&& motion.getY() > ((mainHeight / 20) + 0)
									&& motion.getY() < (mainHeight - (mainHeight / 20))) {
								normalizingPoint = player_UserControlled[playerno_readytoMarch].pointsList
										.get(player_UserControlled[playerno_readytoMarch].pointsList
												.size() - 1);

								// A point is added only when both x and y differ from the last
								// point by more than 1 px. So a purely horizontal or vertical drag
								// adds nothing in this branch.
								if (Math.abs(normalizingPoint.x - motion.getX()) > 1
										&& Math.abs(normalizingPoint.y
												- motion.getY()) > 1) {
									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(motion.getX(),
													motion.getY()));
								}
							} else {
								if (isReadytoDrawPath
										&& motion.getY() > ((mainHeight / 20) + 0)
										&& motion.getY() < (mainHeight - (mainHeight / 20))) {
									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(motion.getX(),
													motion.getY()));
								}
							}
						} else {
							// For players other than the ball carrier, x must also stay inside the
							// side margins. The margin is 1/25 of the width here and 1/20 in the
							// fallback branch. For a width of 800 that is 32 px versus 40 px.
							if (isReadytoDrawPath
									&& player_UserControlled[playerno_readytoMarch].pointsList
											.size() > 1
									&& motion.getY() > ((mainHeight / 20) + 0)
									&& motion.getY() < (mainHeight - (mainHeight / 20))
									&& motion.getX() > ((mainWidth / 25) + 0)
									&& motion.getX() < (mainWidth - (mainWidth / 25))) {
								normalizingPoint = player_UserControlled[playerno_readytoMarch].pointsList
										.get(player_UserControlled[playerno_readytoMarch].pointsList
												.size() - 1);

								if (Math.abs(normalizingPoint.x - motion.getX()) > 1
										&& Math.abs(normalizingPoint.y
												- motion.getY()) > 1) {

									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(motion.getX(),
													motion.getY()));
								}
							} else {
								if (isReadytoDrawPath
										&& motion.getY() > ((mainHeight / 20) + 0)
										&& motion.getY() < (mainHeight - (mainHeight / 20))
										&& motion.getX() > ((mainWidth / 20) + 0)
										&& motion.getX() < (mainWidth - (mainWidth / 20))) {
									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(motion.getX(),
													motion.getY()));
								}
							}
						}
					} catch (IndexOutOfBoundsException e1) {
						e1.printStackTrace();
					}

				} else if (Global.GAMESTATE == 4) {

					try {
						if (isUserTeamChance
								&& playerno_readytoMarch == whohasBall) {
							if (isReadytoDrawPath
									&& player_UserControlled[playerno_readytoMarch].pointsList
											.size() > 1
									&& motion.getY() > ((mainHeight / 20) + 0)
									&& motion.getY() < (mainHeight - (mainHeight / 20))) {
								normalizingPoint = player_UserControlled[playerno_readytoMarch].pointsList
										.get(player_UserControlled[playerno_readytoMarch].pointsList
												.size() - 1);

								if (Math.abs(normalizingPoint.x - motion.getX()) > 1
										&& Math.abs(normalizingPoint.y
												- motion.getY()) > 1) {

									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(motion.getX(),
													motion.getY()));
								}
							} else {
								if (isReadytoDrawPath
										&& motion.getY() > ((mainHeight / 20) + 0)
										&& motion.getY() < (mainHeight - (mainHeight / 20))) {
									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(motion.getX(),
													motion.getY()));
								}
							}
						} else {
							if (isReadytoDrawPath
									&& player_UserControlled[playerno_readytoMarch].pointsList
											.size() > 1
									&& motion.getY() > ((mainHeight / 20) + 0)
									&& motion.getY() < (mainHeight - (mainHeight / 20))
									&& motion.getX() > ((mainWidth / 25) + 0)
									&& motion.getX() < (mainWidth - (mainWidth / 25))) {
								normalizingPoint = player_UserControlled[playerno_readytoMarch].pointsList
										.get(player_UserControlled[playerno_readytoMarch].pointsList
												.size() - 1);

								if (Math.abs(normalizingPoint.x - motion.getX()) > 1
										&& Math.abs(normalizingPoint.y
												- motion.getY()) > 1) {

									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(motion.getX(),
													motion.getY()));
								}
							} else {
								if (isReadytoDrawPath
										&& motion.getY() > ((mainHeight / 20) + 0)
										&& motion.getY() < (mainHeight - (mainHeight / 20))
										&& motion.getX() > ((mainWidth / 25) + 0)
										&& motion.getX() < (mainWidth - (mainWidth / 25))) {
									player_UserControlled[playerno_readytoMarch].pointsList
											.add(new PointF(motion.getX(),
													motion.getY()));
								}
							}
						}
					} catch (IndexOutOfBoundsException e1) {
						e1.printStackTrace();
					}

				} else if (Global.GAMESTATE == 5) {

				} else if (Global.GAMESTATE == 6) {

				}
			}

			// Every event that is not paused reaches the superclass, even while passingGameMsg
			// blocks the handling above.
			super.onTouchEventNew(motion);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		// Back with repeat count 0 toggles the pause. Pressing it while paused resumes the game.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if (Global.isBackPressed) {
				gameContinue();
			} else {
				if (!isSoundDisabled_) {
					if (Global.GAMEMODE == 5) {

						stopAudioLooping(R.raw.keyboard);
					} else {
						stopAudioLooping(R.raw.bggame_sound);
					}
				}
				// Only one pending handler message is saved, checked in the order 0, 1, 2. It must
				// be read before the removeMessages calls below, because after them hasMessages is
				// always false.
				if (splashHandler.hasMessages(0)) {
					editor.putInt("GAMEMESSAGE", 0);
					editor.commit();
				} else if (splashHandler.hasMessages(1)) {
					editor.putInt("GAMEMESSAGE", 1);
					editor.commit();
				} else if (splashHandler.hasMessages(2)) {
					editor.putInt("GAMEMESSAGE", 2);
					editor.commit();
				}
				splashHandler.removeMessages(0);
				splashHandler.removeMessages(1);
				splashHandler.removeMessages(2);
				Global.isBackPressed = true;
				if (!Global.isAdsRemoved) {
					setupAd();
				}
				final View layout = inflater
						.inflate(R.layout.gamepausescreen, null);
				// Screens wider than 540 px use the large pause background.
				if (mainWidth > 540) {
					gamelayoutExtras
							.setBackgroundResource(R.drawable.game_screen_big);
				} else {
					gamelayoutExtras
							.setBackgroundResource(R.drawable.game_screen);
				}
				gamelayoutExtras.removeAllViews();
				gamelayoutExtras.addView(layout, new LinearLayout.LayoutParams(
						mainWidth, mainHeight));
				gamelayoutExtras.setVisibility(View.VISIBLE);
				if (isSoundDisabled_) {
					findViewById(R.id.sound_btn).setBackgroundResource(
							R.drawable.dissable_sound_btn);
				} else {
					findViewById(R.id.sound_btn).setBackgroundResource(
							R.drawable.sound_btn);
				}
				setupButtonListeners();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	protected void gameContinue() {
		removeAD();
		if (!isSoundDisabled_) {
			if (Global.GAMEMODE == 5) {
				if (animateTextValue) {
					playAudioLooping(R.raw.keyboard, true);
				}
			} else {
				playAudioLooping(R.raw.bggame_sound, true);
			}
		}
		Global.isBackPressed = false;
		gamelayoutExtras.removeAllViews();
		gamelayoutExtras.setVisibility(View.GONE);
		gamelayoutExtras.setBackgroundResource(R.drawable.empty);
		// In state 6, message 1 is always sent on resume, whatever value was saved.
		if (Global.GAMESTATE == 6) {
			Message message1 = new Message();
			message1.what = 1;
			splashHandler.sendMessageDelayed(message1, 100);
		} else {
			// The value 100 in GAMEMESSAGE means no saved message. Any other value is re-sent 100
			// ms after resuming.
			if (settings.getInt("GAMEMESSAGE", 100) != 100) {
				Message message = new Message();
				message.what = settings.getInt("GAMEMESSAGE", 100);
				splashHandler.sendMessageDelayed(message, 100);
			}
		}
		// The saved message is reset to 100 so that a later resume does not replay it.
		editor.putInt("GAMEMESSAGE", 100);
		editor.commit();
	}

	@Override
	protected void for_GamePAUSE() {
		super.for_GamePAUSE();
		if (splashHandler.hasMessages(0)) {
			editor.putInt("GAMEMESSAGE", 0);
			editor.commit();
		} else if (splashHandler.hasMessages(1)) {
			editor.putInt("GAMEMESSAGE", 1);
			editor.commit();
		} else if (splashHandler.hasMessages(2)) {
			editor.putInt("GAMEMESSAGE", 2);
			editor.commit();
		}
		splashHandler.removeMessages(0);
		splashHandler.removeMessages(1);
		splashHandler.removeMessages(2);
	}
}
