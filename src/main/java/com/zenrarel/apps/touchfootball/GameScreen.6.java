package com.zenrarel.apps.touchfootball;

import android.graphics.PointF;
import android.graphics.RectF;
import java.util.Random;

public class GameScreen extends TFGameSurfaceActivity {

	public static boolean isUserTeamBlue;
	private int ComputerAIDelay, AICounter, ComputerResponsewithoutball,
			ComputerResponsewithball;
	private long passTime, moveTime, moveTime2, moveTime3;

	float newXPoint, newYPoint;
	float otherPlayerXPoint, otherPlayerYPoint;
	float tenYardsInPixels;
	// computer AI variables
	private boolean evasionInProgress;
	private Player[] player_UserControlled;
	private Player[] player_ComputerControlled;

	private Ground ground;

	private Ball ball;
	private Integer whrandplayer;
	private RectF evadeToArea;
	private PointF movePlayerToPoint;
	private PointF moveOtherPlayersToPoint;

	private int GameMessageCounter;

	private boolean userTeamWonLastGame;
	// whether the user team plays on the left side
	private boolean isUserTeamLeft;
	// keeps a record of which pattern of plays the computer uses
	private int whichAiPattern;
	Random random;

	private int whohasBall;
	private boolean doesUserTeamHasBall;
	private int userTeamScore;
	private int computerTeamscore;

	private void calculateComputerAI(long gameTime) {
		ComputerAIDelay++;
		// Both are reset to 1 on every call, so the modulo checks below always pass and the
		// computer acts on every call. A value of N would make it act only on every Nth call.
		ComputerResponsewithoutball = 1;
		ComputerResponsewithball = 1;
		// ComputerAIDelay must be a multiple of ComputerResponsewithoutball
		// for the code to be executed
		if (doesUserTeamHasBall) {
			if (ComputerAIDelay % ComputerResponsewithoutball == 0) {
				// AICounter helps in making the computer move different
				// variations.
				AICounter++;
				// AICounter runs 1, 2, 3, 0, so each call updates just one computer player, and
				// each player is revisited every fourth call.
				if (AICounter == 4)
					AICounter = 0;
				if (whichAiPattern == 1) {
					// Picks a user player to shadow, offset from the carrier. For example,
					// whohasBall 3 and AICounter 2 give 1. Only the AICounter 2 and 3 branches
					// read it.
					int counter = (whohasBall + AICounter) % 4;

					if (AICounter == 0) {
						// Sprite Speed Code
						player_ComputerControlled[AICounter].SpeedConstant = Global.computerPlayerSpeed;
						player_ComputerControlled[AICounter]
								.playerMoveToPoint(ball.position);
					} else if (AICounter == 1) {
						player_ComputerControlled[AICounter].SpeedConstant = Global.computerPlayerSpeed;
						if (player_UserControlled[whohasBall].pointsList.size() > 0) {
							if (player_ComputerControlled[AICounter]
									.getRadarArea().contains(
											player_UserControlled[whohasBall].position.x,
											player_UserControlled[whohasBall].position.y)) {
								player_ComputerControlled[AICounter]
										.playerMoveToPoint(player_UserControlled[whohasBall].position);
							} else {
								// Whole-number index two thirds along the carrier's path, always
								// below the size: size 9 gives 6, size 1 gives 0. The size check
								// above keeps get() from failing on an empty list.
								moveOtherPlayersToPoint
										.set(player_UserControlled[whohasBall].pointsList
												.get(player_UserControlled[whohasBall].pointsList
														.size() * 2 / 3));
								// keep the target point short of the
								// touchdown line
								if (isUserTeamLeft) {
									if (moveOtherPlayersToPoint.x > ground
											.getRightTouchdownValue())
										moveOtherPlayersToPoint.x = ground
												.getRightTouchdownValue()
												- tenYardsInPixels / 2;
								} else {
									if (moveOtherPlayersToPoint.x < ground
											.getLeftTouchdownValue())
										moveOtherPlayersToPoint.x = ground
												.getLeftTouchdownValue()
												+ tenYardsInPixels / 2;
								}
								player_ComputerControlled[AICounter]
										.playerMoveToPoint(moveOtherPlayersToPoint);
							}
						} else {
							player_ComputerControlled[AICounter]
									.playerMoveToPoint(player_UserControlled[whohasBall].position);
						}
					} else if (AICounter == 2) {
						if (player_ComputerControlled[AICounter].getRadarArea()
								.contains(
										player_UserControlled[whohasBall].position.x,
										player_UserControlled[whohasBall].position.y)) {
							// if user player has ball and in my radar area move
							// to him
							player_ComputerControlled[AICounter]
									.playerMoveToPoint(player_UserControlled[whohasBall].position);
						} else {
							// else : random movements with in a radius of -30 +
							// 30 of users Player
							if (gameTime - moveTime > 1500) {
								// moveTime is shared with the first offensive teammate further
								// down, so a move by either restarts the 1500 ms wait for the
								// other.
								moveTime = gameTime;
								// The offset is a whole number from -30 to 30. The same offset is
								// added to x and y, so the target sits on a diagonal from the
								// shadowed player. The result is then kept 30 pixels inside every
								// screen edge.
								int randomPoint = (int) (Math.random() * 61) - 30;
								otherPlayerXPoint = player_UserControlled[counter].position.x
										+ randomPoint;
								if (otherPlayerXPoint > mainWidth - 30)
									otherPlayerXPoint = mainWidth - 30;
								else if (otherPlayerXPoint < 30)
									otherPlayerXPoint = 30;
								otherPlayerYPoint = player_UserControlled[counter].position.y
										+ randomPoint;
								if (otherPlayerYPoint < 30)
									otherPlayerYPoint = 30;
								else if (otherPlayerYPoint >= mainHeight - 30)
									otherPlayerYPoint = mainHeight - 30;
								moveOtherPlayersToPoint.set(otherPlayerXPoint,
										otherPlayerYPoint);
								// Sprite Speed Code
								player_ComputerControlled[AICounter].SpeedConstant = Global.computerPlayerSpeed;
								player_ComputerControlled[AICounter]
										.playerMoveToPoint(moveOtherPlayersToPoint);
							}
						}
					} else {
						if (player_ComputerControlled[AICounter].getRadarArea()
								.contains(
										player_UserControlled[whohasBall].position.x,
										player_UserControlled[whohasBall].position.y)) {
							player_ComputerControlled[AICounter]
									.playerMoveToPoint(player_UserControlled[whohasBall].position);
						} else {
							if (gameTime - moveTime2 > 1500) {
								// moveTime2 is likewise shared with the second offensive teammate.
								moveTime2 = gameTime;
								int randomPoint = (int) (Math.random() * 61) - 30;
								otherPlayerXPoint = player_UserControlled[counter].position.x
										+ randomPoint;
								if (otherPlayerXPoint > mainWidth - 30)
									otherPlayerXPoint = mainWidth - 30;
								else if (otherPlayerXPoint < 30)
									otherPlayerXPoint = 30;
								otherPlayerYPoint = player_UserControlled[counter].position.y
										+ randomPoint;
								if (otherPlayerYPoint < 30)
									otherPlayerYPoint = 30;
								else if (otherPlayerYPoint >= mainHeight - 30)
									otherPlayerYPoint = mainHeight - 30;
								moveOtherPlayersToPoint.set(otherPlayerXPoint,
										otherPlayerYPoint);
								// Sprite Speed Code
								player_ComputerControlled[AICounter].SpeedConstant = Global.computerPlayerSpeed;
								player_ComputerControlled[AICounter]
										.playerMoveToPoint(moveOtherPlayersToPoint);
							}
						}
					}
					// Checking if computer player is a fast runner code
					if (player_ComputerControlled[AICounter].isFastRunner)
						player_ComputerControlled[AICounter].SpeedConstant = Global.computerFastPlayerSpeed;
				}// End if Particular AI selected
			}// Move code Finished
		} else {
			// computer has the ball
			// vertical distance the ball carrier moves sideways when evading
			float yOffsetDistToMove = (player_ComputerControlled[whohasBall]
					.getCollisionArea().bottom - player_ComputerControlled[whohasBall]
					.getCollisionArea().top) * 3; // multiplied by three so that
													// it is not too less
			if (yOffsetDistToMove < 0)
				yOffsetDistToMove = -yOffsetDistToMove;
			// without an evasion point, head straight for the touchdown side
			if (newXPoint == 0 && newYPoint == 0) {
				// newXPoint and newYPoint both 0 means there is no evasion target, which is the
				// state restoreDefaultsForComputerOffense sets. With the user team on the left,
				// the computer scores at the low-x end, so the carrier runs toward x 0.
				if (isUserTeamLeft)
					movePlayerToPoint.set(0,
							player_ComputerControlled[whohasBall].position.y);
				else
					movePlayerToPoint.set(mainWidth,
							player_ComputerControlled[whohasBall].position.y);
			} else {
				movePlayerToPoint.set(newXPoint, newYPoint);
			}

			if (ComputerAIDelay % ComputerResponsewithball == 0) {
				// evade the Player by deciding values for newXPoint , newYPoint
				int i = 0;
				// Only the first user player that triggers a pass or an evasion is handled on each
				// call, because the breaks leave the loop.
				for (; i < 4; i++) {
					// A pass happens only when the closing user player is between the carrier and
					// the line it runs toward. It also needs at least 1000 ms since the last pass.
					if (RectF.intersects(
							player_ComputerControlled[whohasBall]
									.getCollisionImminentArea(),
							player_UserControlled[i].getCollisionArea())) {
						// a user player is about to reach the ball carrier
						if (gameTime - passTime > 1000) {

							if (isUserTeamLeft) {
								if (player_ComputerControlled[whohasBall].position.x > player_UserControlled[i].position.x) {
									// pass the ball to teammates
									passBallToRandomPlayer();
									passTime = gameTime;

								}
							} else {
								if (player_ComputerControlled[whohasBall].position.x < player_UserControlled[i].position.x) {
									// pass the ball to teammates
									passBallToRandomPlayer();
									passTime = gameTime;

								}
							}
						}
					}
					if (!evasionInProgress) {
						// No new evasion is planned while one is running or while the ball is in
						// the air.
						if (RectF
								.intersects(
										player_ComputerControlled[whohasBall]
												.getRadarArea(),
										player_UserControlled[i].getRadarArea())
								&& !ball.ballnotinPlayersHand) {
							if (isUserTeamLeft) {
								// computer is at the right side
								if (player_ComputerControlled[whohasBall].position.x > player_UserControlled[i].position.x) {
									if (player_ComputerControlled[whohasBall].position.y >= player_UserControlled[i].position.y) {
										// The evasion target is 10 pixels past the user player's x
										// and yOffsetDistToMove away from it in y. For example, a
										// 20 pixel tall collision area gives a 60 pixel shift.
										newXPoint = player_UserControlled[i].position.x - 10;
										newYPoint = player_ComputerControlled[whohasBall].position.y
												+ yOffsetDistToMove;
										// If the target is past the bottom edge, pass when the
										// cooldown allows, otherwise pull it 15 pixels inside. In
										// the pulled case evadeToArea is not set and
										// evasionInProgress stays false, so the point is used from
										// the next call and a new evasion can replace it.
										if (newYPoint > mainHeight) {
											if (gameTime - passTime > 1000) {
												passBallToRandomPlayer();
												passTime = gameTime;
												break;
											} else
												newYPoint = mainHeight - 15;
										} else {
											// A 15 by 15 box at the target. The carrier touching
											// it with its collision area ends the evasion further
											// down.
											evadeToArea.set(newXPoint,
													newYPoint, newXPoint + 15,
													newYPoint + 15);
											movePlayerToPoint.set(newXPoint,
													newYPoint);
											evasionInProgress = true;
										}
										break;
									} else if (player_ComputerControlled[whohasBall].position.y < player_UserControlled[i].position.y) {
										newXPoint = player_UserControlled[i].position.x - 10;
										newYPoint = player_ComputerControlled[whohasBall].position.y
												- yOffsetDistToMove;
										if (newYPoint < 0) {
											if (gameTime - passTime > 1000) {
												passBallToRandomPlayer();
												passTime = gameTime;
												break;
											} else
												newYPoint = 15;
										} else {
											evadeToArea.set(newXPoint,
													newYPoint, newXPoint + 15,
													newYPoint + 15);
											movePlayerToPoint.set(newXPoint,
													newYPoint);
											evasionInProgress = true;
										}
										break;
									}
								}
							} else {
								// computer is at the left side
								if (player_ComputerControlled[whohasBall].position.x < player_UserControlled[i].position.x) {
									if (player_ComputerControlled[whohasBall].position.y >= player_UserControlled[i].position.y) {
										newXPoint = player_UserControlled[i].position.x + 10;
										newYPoint = player_ComputerControlled[whohasBall].position.y
												+ yOffsetDistToMove;
										if (newYPoint > mainHeight) {
											if (gameTime - passTime > 1000) {
												passBallToRandomPlayer();
												passTime = gameTime;
												break;
											} else
												newYPoint = mainHeight - 15;
										} else {
											evadeToArea.set(newXPoint,
													newYPoint, newXPoint + 15,
													newYPoint + 15);
											movePlayerToPoint.set(newXPoint,
													newYPoint);
											evasionInProgress = true;
										}
										break;
									} else if (player_ComputerControlled[whohasBall].position.y < player_UserControlled[i].position.y) {
										newXPoint = player_UserControlled[i].position.x + 10;
										newYPoint = player_ComputerControlled[whohasBall].position.y
												- yOffsetDistToMove;
										if (newYPoint < 0) {
											if (gameTime - passTime > 1000) {
												passBallToRandomPlayer();
												passTime = gameTime;
												break;
											} else
												newYPoint = 15;
										} else {
											evadeToArea.set(newXPoint,
													newYPoint, newXPoint + 15,
													newYPoint + 15);
											movePlayerToPoint.set(newXPoint,
													newYPoint);
											evasionInProgress = true;
										}
										break;
									}
								}
							}
						}
					}
				}
				// move teammates to set offense positions
				i = 1;
				for (; i < 4; i++) {
					int counter = (whohasBall + i) % 4;
					// The pass receiver is skipped so it keeps chasing the ball. whrandplayer set
					// to -1 skips no one.
					if (counter == whohasBall || counter == whrandplayer)
						continue;

					if (i == 1) {
						if (gameTime - moveTime > 1500) {
							moveTime = gameTime;
							// The offset is a whole number from -20 to 20, applied to both x and
							// y.
							int randomPoint = (int) (Math.random() * 41) - 20;
							if (isUserTeamLeft) {
								// Midway between the middle line and the right touchdown line,
								// e.g. 240 and 400 give 320 before the offset. Values off the
								// screen are pulled 10 pixels inside.
								otherPlayerXPoint = (ground
										.getMiddleLineValue() + ground
										.getRightTouchdownValue()) / 2
										+ randomPoint;
								otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
										: otherPlayerXPoint;
								otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
										: otherPlayerXPoint;
							} else {
								otherPlayerXPoint = (ground
										.getMiddleLineValue() + ground
										.getLeftTouchdownValue()) / 2
										+ randomPoint;
								otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
										: otherPlayerXPoint;
								otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
										: otherPlayerXPoint;
							}
							otherPlayerYPoint = mainHeight / 2 + randomPoint;
							moveOtherPlayersToPoint.set(otherPlayerXPoint,
									otherPlayerYPoint);
							// Sprite Speed Code
							player_ComputerControlled[counter].SpeedConstant = Global.computerPlayerSpeed;
							player_ComputerControlled[counter]
									.playerMoveToPoint(moveOtherPlayersToPoint);

						}
					}
					if (i == 2) {
						if (gameTime - moveTime2 > 1500) {
							moveTime2 = gameTime;
							int randomPoint = (int) (Math.random() * 41) - 20;
							if (isUserTeamLeft) {
								otherPlayerXPoint = (ground
										.getMiddleLineValue() + ground
										.getLeftTouchdownValue()) / 2
										+ randomPoint;
								otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
										: otherPlayerXPoint;
								otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
										: otherPlayerXPoint;
							} else {
								otherPlayerXPoint = (ground
										.getMiddleLineValue() + ground
										.getRightTouchdownValue()) / 2
										+ randomPoint;
								otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
										: otherPlayerXPoint;
								otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
										: otherPlayerXPoint;
							}
							// Mirrors the carrier's height across the field: height 320 and
							// carrier y 100 give 220.
							otherPlayerYPoint = mainHeight
									- player_ComputerControlled[whohasBall].position.y;
							moveOtherPlayersToPoint.set(otherPlayerXPoint,
									otherPlayerYPoint);
							// Sprite Speed Code
							player_ComputerControlled[counter].SpeedConstant = Global.computerPlayerSpeed;
							player_ComputerControlled[counter]
									.playerMoveToPoint(moveOtherPlayersToPoint);
						}
					}
					if (i == 3) {
						if (gameTime - moveTime3 > 1500) {
							moveTime3 = gameTime;
							int randomPoint = (int) (Math.random() * 41) - 20;
							if (isUserTeamLeft) {
								// 10 pixels in from the left touchdown line, before the offset.
								otherPlayerXPoint = ground
										.getLeftTouchdownValue()
										+ 10
										+ randomPoint;
								otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
										: otherPlayerXPoint;
								otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
										: otherPlayerXPoint;
							} else {
								otherPlayerXPoint = ground
										.getRightTouchdownValue()
										- 10
										+ randomPoint;
								otherPlayerXPoint = otherPlayerXPoint > mainWidth ? mainWidth - 10
										: otherPlayerXPoint;
								otherPlayerXPoint = otherPlayerXPoint < 0 ? 10
										: otherPlayerXPoint;
							}
							otherPlayerYPoint = mainHeight
									- player_ComputerControlled[whohasBall].position.y;
							moveOtherPlayersToPoint.set(otherPlayerXPoint,
									otherPlayerYPoint);
							// Sprite Speed Code
							player_ComputerControlled[counter].SpeedConstant = Global.computerPlayerSpeed;
							player_ComputerControlled[counter]
									.playerMoveToPoint(moveOtherPlayersToPoint);
						}
					}
				}
			}

			// evasion point reached: head for the touchdown side again
			if (RectF.intersects(evadeToArea,
					player_ComputerControlled[whohasBall].getCollisionArea())) {
				// Once the carrier reaches evadeToArea the evasion is over. Clearing the state
				// makes the next call head straight for the touchdown side again.
				if (isUserTeamLeft) {
					movePlayerToPoint.set(0,
							player_ComputerControlled[whohasBall].position.y);
					restoreDefaultsForComputerOffense();
				} else {
					movePlayerToPoint.set(mainWidth,
							player_ComputerControlled[whohasBall].position.y);
					restoreDefaultsForComputerOffense();
				}
			}

			// Sprite Speed Code
			player_ComputerControlled[whohasBall].SpeedConstant = Global.computerBallPlayerSpeed;
			// Carrier speed is set on every call, just before it moves.
			player_ComputerControlled[whohasBall]
					.playerMoveToPoint(movePlayerToPoint);

		}// End compare with DoesUserTeamHasBall
	}

	private void passBallToRandomPlayer() {
		// Redraws until it gets a player other than the carrier. With four players, each of the
		// other three is equally likely.
		whrandplayer = random.nextInt(4);
		while (whrandplayer == whohasBall) {
			whrandplayer = random.nextInt(4);
		}
		// The ball flies to the receiver's current position while the receiver runs toward where
		// the ball is now. ballnotinPlayersHand marks the ball in flight, which blocks new
		// evasions.
		ball.playerMoveToPoint(player_ComputerControlled[whrandplayer].position);
		ball.ballnotinPlayersHand = true;
		player_ComputerControlled[whrandplayer]
				.playerMoveToPoint(ball.position);
		restoreDefaultsForComputerOffense();
	}

	// Adjusts computer speeds relative to the user's according to the score
	// difference
	void calculateUserTeamPerformance() {
		// Bands are tested in order, and the first one whose limit the user's lead does not exceed
		// applies. A larger lead matches none and leaves the speeds as they were. In the first
		// band the computer is 1 slower, e.g. user speed 5 gives 4.
		if (userTeamScore - computerTeamscore <= Global.scoreDifferenceForEasy) {
			Global.computerBallPlayerSpeed = Global.userBallPlayerSpeed - 1;
			Global.computerPlayerSpeed = Global.userPlayerSpeed - 1;
			Global.computerFastPlayerSpeed = Global.userFastPlayerSpeed - 1;
		} else if (userTeamScore - computerTeamscore <= Global.scoreDifferenceForMedium) {

			Global.computerBallPlayerSpeed = Global.userBallPlayerSpeed - 0.5f;
			Global.computerPlayerSpeed = Global.userPlayerSpeed - 0.5f;
			Global.computerFastPlayerSpeed = Global.userFastPlayerSpeed - 0.5f;
		} else if (userTeamScore - computerTeamscore <= Global.scoreDifferenceForHard) {
			Global.computerBallPlayerSpeed = Global.userBallPlayerSpeed;
			Global.computerPlayerSpeed = Global.userPlayerSpeed;
			Global.computerFastPlayerSpeed = Global.userFastPlayerSpeed;
		}
	}

	private void restoreDefaultsForComputerOffense() {
		newYPoint = newXPoint = 0;
		evasionInProgress = false;
		evadeToArea.set(0, 0, 0, 0);
	}

	// game message 1 is sent when the blue team scores, 0 when the other team
	// scores
	private void checkFortouchDown(int whoHasBall) {
		if (!isUserTeamLeft) {
			// The same index is read from both teams, and only the team holding the ball is
			// tested. Here the user team plays on the right and scores at the low-x end.
			if (player_UserControlled[whoHasBall].position.x < ground
					.getLeftTouchdownValue() && doesUserTeamHasBall) {
				restoreDefaultsForComputerOffense();
				// Clearing the pass receiver lets every teammate take offensive positions again.
				whrandplayer = -1;
				GameMessageCounter++;
				// The counter grows on every call while the carrier stays past the line, so only
				// the first such call sends a message.
				if (GameMessageCounter == 1) {
					userTeamWonLastGame = true;
					if (isUserTeamBlue)
						passGameMessage(1);
					else
						passGameMessage(0);
				}
			} else if (player_ComputerControlled[whoHasBall].position.x > ground
					.getRightTouchdownValue()
					&& !doesUserTeamHasBall) {
				// computer has ball and has crossed touchdown area
				restoreDefaultsForComputerOffense();
				whrandplayer = -1;
				GameMessageCounter++;
				if (GameMessageCounter == 1) {
					userTeamWonLastGame = false;
					if (isUserTeamBlue)
						passGameMessage(0);
					else
						passGameMessage(1);
				}

			}
		} else {
			if (player_UserControlled[whoHasBall].position.x > ground
					.getRightTouchdownValue() && doesUserTeamHasBall) {
				restoreDefaultsForComputerOffense();
				whrandplayer = -1;
				GameMessageCounter++;
				if (GameMessageCounter == 1) {
					userTeamWonLastGame = true;
					if (isUserTeamBlue)
						passGameMessage(1);
					else
						passGameMessage(0);
				}
			} else if (player_ComputerControlled[whoHasBall].position.x < ground
					.getLeftTouchdownValue() && !doesUserTeamHasBall) {
				restoreDefaultsForComputerOffense();
				whrandplayer = -1;
				GameMessageCounter++;
				if (GameMessageCounter == 1) {
					userTeamWonLastGame = false;
					if (isUserTeamBlue)
						passGameMessage(0);
					else
						passGameMessage(1);
				}

			}
		}
	}
}
