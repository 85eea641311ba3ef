/*
 * Decides on a worker thread whether the cached catalog.json can be reused for login, then posts
 * the outcome to LoginActivity's main handler as a LoginResultHandler. Only type 0 does any work.
 * It checks the license result, the cache age and the force flag. It streams the JSON with
 * JsonReader into local holders and three category lists, validates them, and may load a .dat/.idx
 * pair into KidsCatalogHelper's static offsetIndex and catalogSource. Any parse or validation
 * failure only leaves catalogValid false. Only after every check passes are the lists and hash
 * copied into AppState.
 */
package unnamed;

import android.content.Context;

import com.valterel.code.LoginActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

/**
 * Type 0 loads the cached catalog for LoginActivity and posts the outcome.
 */
public final class CatalogLoadTask implements Runnable {
	/**
	 * Only 0 selects work in run; any other value makes run return without posting anything.
	 */
	public final int type;
	public final Object target;
	public final boolean force;
	/**
	 * Forwarded to LoginResultHandler as allowNetwork. When the cache is rejected, it picks Xtream
	 * login over activation-code submission.
	 */
	public final boolean loading;
	public final Object argument;

	/**
	 * The activity goes into target and the context into argument; type 0 casts them to
	 * LoginActivity and Context.
	 */
	public CatalogLoadTask(Object activity, Object context, boolean force, boolean loading, int type) {
		this.type = type;
		this.target = activity;
		this.argument = context;
		this.force = force;
		this.loading = loading;
	}

	@Override
	public final void run() {
		switch (this.type) {
			case 0:
				LoginActivity activityObj = (LoginActivity) this.target;
				Context ctx = (Context) this.argument;
				boolean forceDownload = this.force;
				boolean showLoading = this.loading;
				int debugFlag = LoginActivity.DEFAULT_FLAG;

				int licenseValue = KidsCatalogHelper.verifyLicense(ctx);
				// 604800000 ms is seven days. A stale catalog, a forced download or a license
				// result other than 1 skips the cache path, so catalogValid stays false.
				boolean ageFresh = KidsCatalogHelper.catalogAgeMillis(ctx) < 604800000L;
				boolean catalogValid = false;

				if (licenseValue == 1 && !forceDownload && ageFresh) {
					File raw = new File(ctx.getFilesDir(), "catalog.json");
					// A missing or zero-length catalog.json leaves catalogValid false.
					if (raw.exists() && raw.length() != 0L) {
						// These are the defaults when a key is absent. Version 0 and time 0 always
						// fail the checks below. Mode -1 fails unless accountType is -1, and an
						// empty hash fails unless Xtream mode is on.
						int[] versionVal = new int[] { 0 };
						int[] modeVal = new int[] { -1 };
						long[] timestampVal = new long[] { 0L };
						boolean[] completeVal = new boolean[] { false };
						String[] accountVal = new String[] { "" };
						String[] hashVal = new String[] { "" };
						String[] activationVal = new String[] { "" };
						String[] portalHostVal = new String[] { "" };
						java.util.ArrayList liveList = new java.util.ArrayList();
						java.util.ArrayList movieList = new java.util.ArrayList();
						java.util.ArrayList seriesList = new java.util.ArrayList();
						boolean parsed = false;

						try {
							android.util.JsonReader reader = new android.util.JsonReader(
									new InputStreamReader(
											new FileInputStream(raw), "UTF-8"));

							try {
								reader.beginObject();

								while (reader.hasNext()) {
									String key = reader.nextName();
									switch (key) {
										case "v":
											versionVal[0] = reader.nextInt();
											break;
										case "account":
											accountVal[0] = reader.nextString();
											break;
										case "mode":
											modeVal[0] = reader.nextInt();
											break;
										case "time":
											timestampVal[0] = reader.nextLong();
											break;
										case "complete":
											completeVal[0] = reader.nextBoolean();
											break;
										case "hash":
											hashVal[0] = reader.nextString();
											break;
										case "expire":
											activationVal[0] = reader.nextString();
											break;
										case "epf":
											portalHostVal[0] = reader.nextString();
											break;
										case "live":
											KidsCatalogHelper.readCategories(reader, liveList);
											break;
										case "movie":
											KidsCatalogHelper.readCategories(reader, movieList);
											break;
										case "serie":
											KidsCatalogHelper.readCategories(reader, seriesList);
											break;
										// Unknown keys are skipped, so extra fields do not stop
										// parsing.
										default:
											reader.skipValue();
									}
								}

								reader.endObject();
							} catch (Throwable e) {
								try {
									reader.close();
								} catch (Throwable e2) {
									e.addSuppressed(e2);
								}

								throw e;
							}

							reader.close();
							parsed = true;
						} catch (Throwable ignore) {
						}

						if (parsed) {
							long age;
							// Every condition must hold. For example, a time written three days
							// ago gives an age of 259200000, which is within the week, while a
							// time in the future gives a negative age and fails.
							catalogValid = versionVal[0] == 4
									&& KidsCatalogHelper.getAccountId().equals(accountVal[0])
									&& modeVal[0] == AppState.accountType
									&& completeVal[0]
									&& ((age = System.currentTimeMillis() - timestampVal[0]) >= 0L)
									&& age <= 604800000L
									&& !liveList.isEmpty()
									&& !movieList.isEmpty()
									&& !seriesList.isEmpty()
									&& (AppState.isXtreamMode() || !hashVal[0].isEmpty());

							if (catalogValid) {
								// When no data file is named, the offset index is reset to empty
								// and the source cleared, and the catalog still counts as valid.
								if (portalHostVal[0].isEmpty()) {
									KidsCatalogHelper.offsetIndex = new long[0];
									KidsCatalogHelper.catalogSource = null;
								} else {
									File dataFile = new File(ctx.getFilesDir(), portalHostVal[0]);
									// ".dat" in the name becomes ".idx" in the same directory, so
									// live.dat pairs with live.idx.
									File indexFile = new File(dataFile.getParentFile(),
											dataFile.getName().replace(".dat", ".idx"));
									PlayerNavigator navigator = null;

									if (dataFile.exists() && indexFile.exists()) {
										try {
											PlayerNavigator loaded = null;
											java.io.DataInputStream in =
													new java.io.DataInputStream(
															new java.io.BufferedInputStream(
																	new java.io.FileInputStream(indexFile),
																	65536));

											try {
												int offsetCount = in.readInt();
												// The index is a 4-byte count followed by that many
												// 8-byte offsets, so its length must be exactly 4 +
												// 8*count; three offsets need 28 bytes. A mismatch
												// or a negative count leaves loaded null and the
												// statics unchanged.
												if (offsetCount >= 0
														&& 4L + 8L * offsetCount == indexFile.length()) {
													long[] idxOffsets = new long[offsetCount];

													for (int i = 0; i < offsetCount; i++) {
														idxOffsets[i] = in.readLong();
													}

													loaded = new PlayerNavigator(dataFile);
													KidsCatalogHelper.offsetIndex = idxOffsets;
													KidsCatalogHelper.catalogSource = loaded;
												}
											} catch (Throwable e) {
												try {
													in.close();
												} catch (Throwable e2) {
													e.addSuppressed(e2);
												}

												throw e;
											}

											in.close();
											navigator = loaded;
										} catch (IOException | OutOfMemoryError ignore) {
										}
									}

									// A missing file, a bad index or a read failure rejects the
									// whole cache.
									if (navigator == null) {
										catalogValid = false;
									} else {
										// The series list is tied to the loaded source only once
										// the index has loaded.
										KidsCatalogHelper.assignCatalogSource(seriesList, navigator);
									}
								}

								// Shared AppState changes only after every check has passed, so a
								// rejected cache leaves the previous lists and hash in place.
								if (catalogValid) {
									AppState.hash = hashVal[0];
									if (!activationVal[0].isEmpty()) {
										// lastPlayed keeps its prior value when expire is empty.
										AppState.lastPlayed = activationVal[0];
									}

									Pattern p3 = ResolutionPatterns.RESOLUTION_PATTERN;
									java.util.ArrayList target;
									target = AppState.pendingList;
									// Each shared list is cleared and refilled: live into
									// pendingList, movie into downloadQueue and serie into
									// vodList.
									target.clear();
									target.addAll(liveList);

									target = AppState.downloadQueue;
									target.clear();
									target.addAll(movieList);

									target = AppState.vodList;
									target.clear();
									target.addAll(seriesList);
								}
							}
						}
					}
				}

				// Reached whether or not the cache was accepted, so the activity gets the license
				// result, the validity flag and the loading flag either way.
				activityObj.mainHandler.post(
						new LoginResultHandler(
								activityObj,
								licenseValue,
								catalogValid,
								showLoading));
				return;
		}
	}
}
