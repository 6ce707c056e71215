/*
 * Edits three vocabulary sections (recognized words, a post-processing text block and replacement
 * rules) in one RecyclerView. onCreate inflates one header per section, binds every input view
 * from all three into fields, and stacks a section-picker header, the current section's header and
 * sectionAdapter's rows in a ConcatAdapter before starting the load on loadScope. refreshSection
 * swaps the middle header and the rows to match sectionIndex, and updateCounters recomputes every
 * counter and enabled state from words, replacements and the ready and saving flags. Saves go
 * through runRequest onto the static scope, which, unlike loadScope, this activity never cancels.
 */
package com.lantarix.voicekeyboard.feature.vocabulary;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.emoji2.text.m_2;
import androidx.fragment.app.VocabularyBackCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantarix.voicekeyboard.R;

import androidx.appcompat.app.AppCompatActivity;
import base.TextSpinnerAdapter;

import recycler.StackAdapter;

import viewsupport.ViewTagProperty;

import app.ui.listener.SpinnerItemSelectListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;

import app.di.AppModule;

import app.settings.PrefsRepository;

import app.dictation.CallbackFunction;

import kotlin.sequences.FilteringSequence;
import kotlin.sequences.SequencesKt;

import app.preferences.TaskRunner;


import app.vocabulary.LoadVocabularyContinuationKt;
import app.vocabulary.NotEmptyPredicate;
import app.vocabulary.ReplacementEntry;
import app.vocabulary.Rule;
import app.vocabulary.SaveDictionaryCoroutineKt;
import app.vocabulary.SaveVocabularyAction;
import app.vocabulary.SaveVocabularyCoroutineKt;
import app.vocabulary.SaveWordsCoroutineKt;
import app.vocabulary.TrimReferenceAlt;
import app.vocabulary.VocabularyAdapter;
import vocabulary.VocabularyCallbacks;
import app.vocabulary.VocabularyClickListener;
import vocabulary.VocabularyTextWatcher;
import app.vocabulary.WordEntry;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CompletableJob;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlinx.coroutines.CoroutineScope;

import support.Checks;


import kotlinx.coroutines.sync.MutexKt;
import kotlinx.coroutines.sync.Mutex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VocabularyActivity extends AppCompatActivity {
	/**
	 * Shared by every instance of the activity and created once in the static block; onDestroy
	 * cancels only loadScope, so work launched here by runRequest is not tied to one activity's
	 * lifetime.
	 */
	public static final CoroutineScope scope;

	/**
	 * Created unlocked in the static block; being static, a single lock is shared by every
	 * instance.
	 */
	public static final Mutex mutex;

	/**
	 * Supplies the item rows below the headers; refreshSection replaces its whole items list with
	 * WordEntry or ReplacementEntry objects, or an empty list for the post-processing section.
	 */
	public final VocabularyAdapter sectionAdapter = new VocabularyAdapter(new CallbackFunction(2, this));

	/**
	 * Per-instance scope used only for the initial load in onCreate and cancelled in onDestroy.
	 */
	public final CoroutineScope loadScope = CoroutineScopeKt.MainScope();

	/**
	 * Word strings in display order; saveWords joins them with newlines, and updateCounters
	 * measures that joined length against the 600 limit.
	 */
	public final ArrayList words = new ArrayList();

	/**
	 * Rule objects; each one counts as source length plus target length plus 4 toward the 100000
	 * limit in updateCounters.
	 */
	public final ArrayList replacements = new ArrayList();

	/**
	 * 0 is words, 1 is post-processing, 2 is replacements; it indexes headers, picks the row type
	 * in refreshSection and sets the spinner selection in onCreate.
	 */
	public int sectionIndex;

	/**
	 * The three inflated section headers in section order, filled in onCreate; later code reads it
	 * by sectionIndex, so its order must match the spinner titles.
	 */
	public ArrayList headers;
	/**
	 * Holds the single section header shown between the picker and the rows; refreshSection
	 * changes which view it holds.
	 */
	public StackAdapter headerAdapter;
	public RecyclerView recycler;
	/**
	 * Read from the saved bundle under dictionary.scroll in onCreate; onSaveInstanceState writes
	 * the layout manager's state under the same key.
	 */
	public Parcelable scrollState;
	public EditText editWord;
	public Button addWord;
	public TextView wordCounter;
	public TextView wordEmpty;
	public EditText editPost;
	public Button savePost;
	public TextView postCounter;
	public EditText editFrom;
	public EditText editTo;
	public Button addReplacement;
	public TextView replacementCounter;
	public TextView replacementEmpty;
	public Spinner spinner;
	/**
	 * False until set elsewhere; while false, updateCounters disables input and hides both empty
	 * labels, and savePostProcessing does nothing.
	 */
	public boolean ready;
	/**
	 * Set in savePostProcessing before the request is launched; while true, inputs are disabled,
	 * further post-processing saves are ignored and onSaveInstanceState stores a normalized post
	 * text.
	 */
	public boolean saving;
	/**
	 * The save button for post-processing stays disabled while the editor text equals this value,
	 * so it starts enabled only for non-empty text.
	 */
	public String savedPost = "";
	/**
	 * Post-processing text restored from the bundle; held here because the editor is not bound yet
	 * when it is read, and null becomes an empty editor.
	 */
	public String postText;

	static {
		// Job(null) gives a job with no parent, and getImmediate picks the main dispatcher variant
		// that runs code at once when already on the main thread instead of posting it.
		CompletableJob factory = JobKt.Job(null);
		scope = CoroutineScopeKt.CoroutineScope(m_2.d1(factory, Dispatchers.getMain().getImmediate()));
		mutex = MutexKt.Mutex(false);
	}

	/**
	 * Looks up the failure message and the application context on the calling thread, then
	 * launches SaveDictionaryCoroutine on the static scope with the save step and both callbacks;
	 * capturing the application context rather than the activity keeps the coroutine from holding
	 * this activity.
	 */
	public final void runRequest(Function1 save, Function0 onSuccess, Function0 onFailure) {
		Context context = getApplicationContext();
		String string = getString(R.string.saved_texts_action_failed);
		Checks.checkNotNullValue("getString(...)", string);
		// The scope argument s is ignored; only the continuation is forwarded.
		Function2 req = (s, c) -> SaveDictionaryCoroutineKt.SaveDictionaryCoroutine(onSuccess, onFailure, context, string, save, (Continuation) c);
		Checks.launch(scope, null, null, req, 3);
	}

	/**
	 * Takes a snapshot of words now, so edits made after this call do not change the saved text;
	 * for ["alpha","beta"] the text is "alpha\nbeta", and an empty list gives "". A limit of -1
	 * means no truncation, so "..." is never appended.
	 */
	public final void saveWords() {
		String text = CollectionsKt.joinToString(words, "\n", "", "", -1, "...", null);
		PrefsRepository prefs = AppModule.getPrefsRepository();
		Function1 save = c -> SaveWordsCoroutineKt.SaveWordsCoroutine(prefs, text, (Continuation) c);
		// Both callbacks are static members of VocabularyCallbacks, not bound to this instance.
		Function0 onSuccess = VocabularyCallbacks.onSaved;
		Function0 onFailure = VocabularyCallbacks.onFailed;
		runRequest(save, onSuccess, onFailure);
	}

	/**
	 * Header first, then rows, then counters; updateCounters goes last because the empty labels
	 * and counters depend on the lists just pushed to the adapter.
	 */
	public final void refreshSection() {
		StackAdapter adapter = headerAdapter;
		if (headerAdapter == null) {
			Checks.throwUninitialized("headerAdapter");
			throw null;
		}
		ArrayList headerViews = headers;
		if (headers == null) {
			Checks.throwUninitialized("headers");
			throw null;
		}
		View header = (View) headerViews.get(sectionIndex);
		Checks.checkParameter("value", header);
		// Observers are notified only when the header view actually changes, so a repeat call for
		// the same section causes no header rebind.
		if (adapter.view != header) {
			adapter.view = header;
			adapter.observable.notifyChanged(0);
		}
		int section = sectionIndex;
		List entries = null;
		// Section 1 matches neither branch, so entries stays null and becomes EmptyList: the
		// post-processing section shows only its header editor and no rows. With sectionIndex 2
		// and three rules, three ReplacementEntry rows are produced.
		if (section != 0) {
			if (section == 2) {
				ArrayList replacementList = replacements;
				// Capacity is taken from the source list's size, since it is a collection.
				ArrayList replacementEntries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(replacementList, 10));
				Iterator replacementIterator = replacementList.iterator();
				while (replacementIterator.hasNext()) {
					replacementEntries.add(new ReplacementEntry((Rule) replacementIterator.next()));
				}
				entries = replacementEntries;
			}
		} else {
			ArrayList wordList = words;
			ArrayList wordEntries = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(wordList, 10));
			Iterator it = wordList.iterator();
			while (it.hasNext()) {
				wordEntries.add(new WordEntry((String) it.next()));
			}
			entries = wordEntries;
		}
		if (entries == null) {
			entries = EmptyList.INSTANCE;
		}
		VocabularyAdapter sectionAdapter2 = sectionAdapter;
		sectionAdapter2.getClass();
		sectionAdapter2.items = entries;
		sectionAdapter2.notifyItemsChanged();
		updateCounters();
	}

	/**
	 * Returns at once before loading finishes or while a save is running, so repeated taps cannot
	 * start overlapping requests. Text longer than 20000 characters only gets an error on the
	 * editor: 20000 is accepted, 20001 is rejected, and saving stays false. The done flag is
	 * passed unchanged to SaveVocabularyAction with the body being saved.
	 */
	public final void savePostProcessing(boolean done) {
		if (!ready || saving) {
			return;
		}
		EditText target = editPost;
		if (target != null) {
			String body = target.getText().toString();
			if (body.length() > 20000) {
				editPost.setError(getString(R.string.vocabulary_error_limit));
				return;
			}
			// The flag is set before updateCounters so that recompute already sees editable as
			// false and disables input during the request.
			saving = true;
			updateCounters();
			PrefsRepository prefs = AppModule.getPrefsRepository();
			Function1 save = c -> SaveVocabularyCoroutineKt.SaveVocabularyCoroutine(prefs, body, (Continuation) c);
			SaveVocabularyAction afterSave = new SaveVocabularyAction(this, body, done);
			TaskRunner action = new TaskRunner(7, this);
			runRequest(save, afterSave, action);
			return;
		}
		Checks.throwUninitialized("editPost");
		throw null;
	}

	/**
	 * Recomputes all three sections every time, not just the visible one, because every header's
	 * views stay bound. A field that is still null makes it throw, so it may only run after
	 * onCreate has bound all of them.
	 */
	public final void updateCounters() {
		boolean editable = ready && !saving;
		Spinner spinner2 = spinner;
		if (spinner == null) {
			Checks.throwUninitialized("spinner");
			throw null;
		}
		spinner2.setEnabled(editable);
		// The four editors are enabled or disabled together from the same editable value as the
		// spinner.
		EditText[] textEditorArr = new EditText[4];
		EditText editText = editWord;
		if (editText != null) {
			textEditorArr[0] = editText;
			EditText editText2 = editPost;
			if (editText2 != null) {
				textEditorArr[1] = editText2;
				EditText editText3 = editFrom;
				if (editText3 != null) {
					textEditorArr[2] = editText3;
					EditText editText4 = editTo;
					if (editText4 != null) {
						textEditorArr[3] = editText4;
						Iterator it = m_2.F0(textEditorArr).iterator();
						while (it.hasNext()) {
							((EditText) it.next()).setEnabled(editable);
						}
						EditText editText5 = editWord;
						if (editText5 != null) {
							// Trimmed, so a pending word of only spaces counts as empty, adds
							// nothing to the total and leaves the add button disabled.
							String word = StringsKt.trim(editText5.getText().toString()).toString();
							ArrayList wordList = words;
							int wordChars = 0;
							int index = 0;
							while (index < wordList.size()) {
								String item = (String) wordList.get(index);
								wordChars += item.length();
								index += 1;
							}
							// words are joined by newlines; a pending word adds its length plus a separator
							int separators = wordList.size() - 1;
							// For an empty list, size minus 1 is -1, so it is raised to 0.
							if (separators < 0) {
								separators = 0;
							}
							int preview = word.length() == 0 ? 0 : word.length() + (wordList.isEmpty() ? 0 : 1);
							// For words ["ab","cde"] and a pending "xy": wordChars 5, separators
							// 1, preview 2+1=3, total 9. With no words and pending "xy": 0+0+2 =
							// 2.
							int totalWords = wordChars + separators + preview;
							TextView textView = wordCounter;
							if (wordCounter != null) {
								// Arguments are word count, joined length including any pending
								// word, and the limit 600.
								textView.setText(getString(R.string.vocabulary_counter, Integer.valueOf(wordList.size()), Integer.valueOf(totalWords), 600));
								TextView textView2 = wordCounter;
								if (textView2 != null) {
									// The color switches only above the limit: 600 keeps
									// status_text, 601 uses text_primary.
									textView2.setTextColor(ContextCompat.getColor(this, totalWords > 600 ? R.color.text_primary : R.color.status_text));
									TextView textView3 = wordEmpty;
									if (wordEmpty != null) {
										// Shown only once ready is true, so the empty label stays
										// hidden while the list has not been loaded yet.
										textView3.setVisibility(ready && wordList.isEmpty() ? View.VISIBLE : View.GONE);
										Button buttonAdd = addWord;
										if (addWord != null) {
											boolean z2 = true;
											// Needs only editable state and a non-blank trimmed
											// word; the 600 limit and duplicates are not checked
											// here.
											buttonAdd.setEnabled(editable && word.length() > 0);
											EditText editText6 = editPost;
											if (editPost != null) {
												// Raw editor length, untrimmed, newlines included,
												// matching the check in savePostProcessing.
												int postCount = editText6.getText().length();
												TextView textView4 = postCounter;
												if (postCounter != null) {
													textView4.setText(getString(R.string.dictionary_postprocessing_counter, Integer.valueOf(postCount), 20000));
													TextView textView5 = postCounter;
													if (textView5 != null) {
														textView5.setTextColor(ContextCompat.getColor(this, postCount > 20000 ? R.color.text_primary : R.color.status_text));
														Button button2 = savePost;
														if (savePost != null) {
															// Disabled while not editable, over 20000
															// characters, or unchanged from savedPost; right
															// after a successful save whose text became
															// savedPost, the button stays off until the text is
															// edited again.
															if (!editable || postCount > 20000 || Checks.areEqual(editPost.getText().toString(), savedPost)) {
																z2 = false;
															}
															button2.setEnabled(z2);
															EditText editText7 = editFrom;
															if (editFrom != null) {
																// A pending rule counts as soon as either side is
																// non-blank, but the add button below needs both
																// sides.
																String from = StringsKt.trim(editText7.getText().toString()).toString();
																String to = StringsKt.trim(editTo.getText().toString()).toString();
																ArrayList replacementList = replacements;
																int replacementChars = 0;
																Iterator it2 = replacementList.iterator();
																while (it2.hasNext()) {
																	Rule replacement = (Rule) it2.next();
																	// Each stored rule costs source plus target plus 4,
																	// so "teh" to "the" counts 3+3+4 = 10.
																	replacementChars += replacement.source.length() + replacement.target.length() + 4;
																}
																int pendingChars = 0;
																// From "a" with an empty to still counts 1+0+4 = 5
																// pending characters.
																if (from.length() != 0 || to.length() != 0) {
																	pendingChars = from.length() + to.length() + 4;
																}
																int replacementTotal = replacementChars + pendingChars;
																TextView textView6 = replacementCounter;
																if (replacementCounter != null) {
																	textView6.setText(getString(R.string.dictionary_replacements_counter, Integer.valueOf(replacementList.size()), Integer.valueOf(replacementTotal), 100000));
																	TextView textView7 = replacementCounter;
																	if (replacementCounter != null) {
																		textView7.setTextColor(ContextCompat.getColor(this, replacementTotal > 100000 ? R.color.text_primary : R.color.status_text));
																		TextView textView8 = replacementEmpty;
																		if (replacementEmpty != null) {
																			textView8.setVisibility(ready && replacementList.isEmpty() ? View.VISIBLE : View.GONE);
																			Button button3 = addReplacement;
																			if (addReplacement != null) {
																				button3.setEnabled(editable && from.length() > 0 && to.length() > 0);
																				return;
																			}
																			Checks.throwUninitialized("addReplacement");
																			throw null;
																		}
																		Checks.throwUninitialized("replacementEmpty");
																		throw null;
																	}
																	Checks.throwUninitialized("replacementCounter");
																	throw null;
																}
																Checks.throwUninitialized("replacementCounter");
																throw null;
															}
															Checks.throwUninitialized("editFrom");
															throw null;
														}
														Checks.throwUninitialized("savePost");
														throw null;
													}
													Checks.throwUninitialized("postCounter");
													throw null;
												}
												Checks.throwUninitialized("postCounter");
												throw null;
											}
											Checks.throwUninitialized("editPost");
											throw null;
										}
										Checks.throwUninitialized("addWord");
										throw null;
									}
									Checks.throwUninitialized("wordEmpty");
									throw null;
								}
								Checks.throwUninitialized("wordCounter");
								throw null;
							}
							Checks.throwUninitialized("wordCounter");
							throw null;
						}
						Checks.throwUninitialized("editWord");
						throw null;
					}
					Checks.throwUninitialized("editTo");
					throw null;
				}
				Checks.throwUninitialized("editFrom");
				throw null;
			}
			Checks.throwUninitialized("editPost");
			throw null;
		}
		Checks.throwUninitialized("editWord");
		throw null;
	}

	/**
	 * The order of steps matters: headers are inflated before their views are bound, all views are
	 * bound before updateCounters can run without throwing, and text is restored after the
	 * watchers are attached. ready is still false at the final updateCounters call, so input
	 * starts disabled until the load launched last completes its part.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vocabulary);
		// The stored section is passed through coerceIn with bounds 0 and 2 before it is used to
		// index headers and the spinner.
		sectionIndex = savedInstanceState != null ? Checks.coerceIn(savedInstanceState.getInt("dictionary.section", 0), 0, 2) : 0;
		postText = savedInstanceState != null ? savedInstanceState.getString("dictionary.post") : null;
		scrollState = savedInstanceState != null ? savedInstanceState.getParcelable("dictionary.scroll") : null;
		View view = findViewById(R.id.recyclerVocabulary);
		Checks.checkNotNullValue("findViewById(...)", view);
		recycler = (RecyclerView) view;
		// Vertical and not reversed, so the picker, section header and rows appear top to bottom.
		recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		RecyclerView recyclerView = recycler;
		if (recycler != null) {
			// With no item animator, the wholesale item replacement in refreshSection redraws
			// without item animations.
			recyclerView.setItemAnimator(null);
			// Layouts are listed in section order 0, 1, 2, the same order as the spinner titles
			// built later.
			Iterable layouts = m_2.F0(new Integer[]{Integer.valueOf(R.layout.header_vocabulary_recognition), Integer.valueOf(R.layout.header_vocabulary_postprocessing), Integer.valueOf(R.layout.header_vocabulary_replacements)});
			ArrayList inflated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(layouts, 10));
			Iterator it = layouts.iterator();
			while (it.hasNext()) {
				int layoutId = ((Number) it.next()).intValue();
				LayoutInflater from = getLayoutInflater();
				RecyclerView recyclerView2 = recycler;
				if (recycler == null) {
					Checks.throwUninitialized("recycler");
					throw null;
				}
				// Inflated against the recycler for layout params but not attached; the adapters
				// attach them when shown.
				inflated.add(from.inflate(layoutId, recyclerView2, false));
			}
			headers = inflated;
			Iterator headerIterator = inflated.iterator();
			// Each header's heading view gets Boolean.TRUE under tag_accessibility_heading through
			// ViewTagProperty.
			while (headerIterator.hasNext()) {
				View target = (View) headerIterator.next();
				View heading = target.findViewById(R.id.txtDictionaryHeading);
				new ViewTagProperty(R.id.tag_accessibility_heading, 3).set(heading, Boolean.TRUE);
			}
			RecyclerView recyclerView3 = recycler;
			LayoutInflater layoutInflater = getLayoutInflater();
			if (recycler != null) {
				// The picker header is inflated once and wrapped in its own adapter above the
				// section header.
				View sectionsHeader = layoutInflater.inflate(R.layout.header_vocabulary_sections, recyclerView3, false);
				if (headers == null) {
					Checks.throwUninitialized("headers");
					throw null;
				}
				// Views from all three headers are bound now, even though only one header is in
				// the list at a time, because updateCounters reads and changes all of them.
				View wordView = ((View) headers.get(0)).findViewById(R.id.editVocabularyWord);
				Checks.checkNotNullValue("findViewById(...)", wordView);
				editWord = (EditText) wordView;
				if (headers == null) {
					Checks.throwUninitialized("headers");
					throw null;
				}
				View addWordView = ((View) headers.get(0)).findViewById(R.id.btnVocabularyAdd);
				Checks.checkNotNullValue("findViewById(...)", addWordView);
				addWord = (Button) addWordView;
				if (headers == null) {
					Checks.throwUninitialized("headers");
					throw null;
				}
				View wordCounterView = ((View) headers.get(0)).findViewById(R.id.txtVocabularyCounter);
				Checks.checkNotNullValue("findViewById(...)", wordCounterView);
				wordCounter = (TextView) wordCounterView;
				if (headers == null) {
					Checks.throwUninitialized("headers");
					throw null;
				}
				View wordEmptyView = ((View) headers.get(0)).findViewById(R.id.txtVocabularyEmpty);
				Checks.checkNotNullValue("findViewById(...)", wordEmptyView);
				wordEmpty = (TextView) wordEmptyView;
				if (headers == null) {
					Checks.throwUninitialized("headers");
					throw null;
				}
				View postView = ((View) headers.get(1)).findViewById(R.id.editPostProcessingVocabulary);
				Checks.checkNotNullValue("findViewById(...)", postView);
				editPost = (EditText) postView;
				if (headers == null) {
					Checks.throwUninitialized("headers");
					throw null;
				}
				View savePostView = ((View) headers.get(1)).findViewById(R.id.btnSavePostProcessingVocabulary);
				Checks.checkNotNullValue("findViewById(...)", savePostView);
				savePost = (Button) savePostView;
				if (headers == null) {
					Checks.throwUninitialized("headers");
					throw null;
				}
				View postCounterView = ((View) headers.get(1)).findViewById(R.id.txtPostProcessingVocabularyCounter);
				Checks.checkNotNullValue("findViewById(...)", postCounterView);
				postCounter = (TextView) postCounterView;
				if (headers == null) {
					Checks.throwUninitialized("headers");
					throw null;
				}
				View fromView = ((View) headers.get(2)).findViewById(R.id.editReplacementFrom);
				Checks.checkNotNullValue("findViewById(...)", fromView);
				editFrom = (EditText) fromView;
				if (headers == null) {
					Checks.throwUninitialized("headers");
					throw null;
				}
				View toView = ((View) headers.get(2)).findViewById(R.id.editReplacementTo);
				Checks.checkNotNullValue("findViewById(...)", toView);
				editTo = (EditText) toView;
				if (headers == null) {
					Checks.throwUninitialized("headers");
					throw null;
				}
				View addReplacementView = ((View) headers.get(2)).findViewById(R.id.btnAddReplacement);
				Checks.checkNotNullValue("findViewById(...)", addReplacementView);
				addReplacement = (Button) addReplacementView;
				if (headers == null) {
					Checks.throwUninitialized("headers");
					throw null;
				}
				View replacementCounterView = ((View) headers.get(2)).findViewById(R.id.txtReplacementCounter);
				Checks.checkNotNullValue("findViewById(...)", replacementCounterView);
				replacementCounter = (TextView) replacementCounterView;
				if (headers == null) {
					Checks.throwUninitialized("headers");
					throw null;
				}
				View replacementEmptyView = ((View) headers.get(2)).findViewById(R.id.txtReplacementEmpty);
				Checks.checkNotNullValue("findViewById(...)", replacementEmptyView);
				replacementEmpty = (TextView) replacementEmptyView;
				EditText[] editors = new EditText[4];
				EditText editText = editWord;
				if (editText != null) {
					editors[0] = editText;
					EditText editText2 = editPost;
					if (editText2 != null) {
						editors[1] = editText2;
						EditText editText3 = editFrom;
						if (editText3 != null) {
							editors[2] = editText3;
							EditText editText4 = editTo;
							if (editText4 != null) {
								editors[3] = editText4;
								// Framework state saving is turned off for the editors because the
								// activity writes and restores their text under its own
								// dictionary.* keys. The watchers are attached before the setText
								// calls below, so restoring text also triggers them.
								Iterator editorIterator = m_2.F0(editors).iterator();
								while (editorIterator.hasNext()) {
									EditText editText5 = (EditText) editorIterator.next();
									editText5.setSaveEnabled(false);
									editText5.addTextChangedListener(new VocabularyTextWatcher(editText5, this));
								}
								EditText editText6 = editWord;
								if (editText6 != null) {
									String str1 = "";
									editText6.setText(savedInstanceState != null ? savedInstanceState.getString("dictionary.word", "") : "");
									EditText postEditor = editPost;
									if (editPost != null) {
										String str2 = postText;
										if (str2 == null) {
											str2 = "";
										}
										postEditor.setText(str2);
										EditText editText7 = editFrom;
										if (editFrom != null) {
											if (savedInstanceState != null) {
												str1 = savedInstanceState.getString("dictionary.from", "");
											}
											editText7.setText(str1);
											EditText view2 = editTo;
											if (editTo != null) {
												view2.setText(savedInstanceState != null ? savedInstanceState.getString("dictionary.to", "") : "");
												Button addWordButton = addWord;
												if (addWord != null) {
													// One listener per button, told apart by the index
													// 0, 1 or 2.
													VocabularyClickListener listener = new VocabularyClickListener(this, 0);
													addWordButton.setOnClickListener(listener);
													Button savePostButton = savePost;
													if (savePost != null) {
														savePostButton.setOnClickListener(new VocabularyClickListener(this, 1));
														Button addReplacementButton = addReplacement;
														if (addReplacement != null) {
															VocabularyClickListener listener2 = new VocabularyClickListener(this, 2);
															addReplacementButton.setOnClickListener(listener2);
															ArrayList headerViews = headers;
															if (headers == null) {
																Checks.throwUninitialized("headers");
																throw null;
															}
															View value = (View) headerViews.get(sectionIndex);
															// The section header adapter starts on the header
															// for the restored section.
															StackAdapter header = new StackAdapter(value);
															headerAdapter = header;
															RecyclerView recyclerView4 = recycler;
															if (recycler != null) {
																// ConcatAdapter shows its adapters in array order:
																// picker first, then the section header, then the
																// rows.
																RecyclerView.Adapter[] adapters = new RecyclerView.Adapter[3];
																Checks.checkNotNull(sectionsHeader);
																adapters[0] = new StackAdapter(sectionsHeader);
																StackAdapter headerAdapter2 = headerAdapter;
																if (headerAdapter != null) {
																	adapters[1] = headerAdapter2;
																	adapters[2] = sectionAdapter;
																	androidx.recyclerview.widget.ConcatAdapter concatAdapter = new androidx.recyclerview.widget.ConcatAdapter(adapters);
																	recyclerView4.setAdapter(concatAdapter);
																	View view1 = sectionsHeader.findViewById(R.id.spinnerDictionarySection);
																	Checks.checkNotNullValue("findViewById(...)", view1);
																	Spinner spinner2 = (Spinner) view1;
																	spinner = spinner2;
																	// The selection is set from sectionIndex without
																	// animation and before the listener is attached, and
																	// spinner state saving is off because sectionIndex
																	// is saved separately.
																	spinner2.setSaveEnabled(false);
																	String recognitionTitle = getString(R.string.dictionary_section_recognition);
																	String postTitle = getString(R.string.dictionary_section_postprocessing);
																	String replacementsTitle = getString(R.string.dictionary_section_replacements);
																	List list = m_2.F0(new String[]{recognitionTitle, postTitle, replacementsTitle});
																	Spinner spinner3 = spinner;
																	if (spinner != null) {
																		spinner3.setAdapter(new TextSpinnerAdapter(this, list));
																		Spinner spinner4 = spinner;
																		if (spinner != null) {
																			spinner4.setSelection(sectionIndex, false);
																			Spinner spinner5 = spinner;
																			if (spinner != null) {
																				spinner5.setOnItemSelectedListener(new SpinnerItemSelectListener(1, this));
																				// Registered with this activity as the lifecycle
																				// owner, so the dispatcher drops the callback when
																				// the activity is destroyed.
																				getOnBackPressedDispatcher().addCallback(this, new VocabularyBackCallback(this));
																				updateCounters();
																				PrefsRepository prefs = AppModule.getPrefsRepository();
																				// The scope argument s is ignored; the load gets
																				// this activity and the prefs repository.
																				Function2 req = (s, c) -> LoadVocabularyContinuationKt.loadVocabulary(this, prefs, (Continuation) c);
																				// Loading runs in loadScope so it is cancelled with
																				// this activity rather than outliving it.
																				Checks.launch(loadScope, null, null, req, 3);
																				return;
																			}
																		}
																		Checks.throwUninitialized("spinner");
																		throw null;
																	}
																	Checks.throwUninitialized("spinner");
																	throw null;
																}
																Checks.throwUninitialized("headerAdapter");
																throw null;
															}
															Checks.throwUninitialized("recycler");
															throw null;
														}
														Checks.throwUninitialized("addReplacement");
														throw null;
													}
													Checks.throwUninitialized("savePost");
													throw null;
												}
												Checks.throwUninitialized("addWord");
												throw null;
											}
											Checks.throwUninitialized("editTo");
											throw null;
										}
										Checks.throwUninitialized("editFrom");
										throw null;
									}
									Checks.throwUninitialized("editPost");
									throw null;
								}
								Checks.throwUninitialized("editWord");
								throw null;
							}
							Checks.throwUninitialized("editTo");
							throw null;
						}
						Checks.throwUninitialized("editFrom");
						throw null;
					}
					Checks.throwUninitialized("editPost");
					throw null;
				}
				Checks.throwUninitialized("editWord");
				throw null;
			}
			Checks.throwUninitialized("recycler");
			throw null;
		}
		Checks.throwUninitialized("recycler");
		throw null;
	}

	/**
	 * Writes the same keys onCreate reads: dictionary.section, .word, .post, .from, .to and
	 * .scroll.
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		Checks.checkParameter("outState", outState);
		outState.putInt("dictionary.section", sectionIndex);
		EditText editText = editWord;
		if (editText == null) {
			Checks.throwUninitialized("editWord");
			throw null;
		}
		outState.putString("dictionary.word", editText.getText().toString());
		EditText editText2 = editPost;
		if (editText2 != null) {
			String body = editText2.getText().toString();
			// While a save is in flight, the stored body is normalized: each line goes through
			// TrimReferenceAlt, only lines NotEmptyPredicate accepts are kept, repeated lines are
			// dropped keeping the first, and the rest are joined with newlines.
			if (saving) {
				Checks.checkParameter("raw", body);
				String cleaned = SequencesKt.joinToString(SequencesKt.distinct(new FilteringSequence(SequencesKt.map(StringsKt.lineSequence(body), TrimReferenceAlt.INSTANCE), true, NotEmptyPredicate.INSTANCE)), "\n", "", "", -1, "...", null);
				body = cleaned;
			}
			outState.putString("dictionary.post", body);
			EditText editText3 = editFrom;
			if (editText3 != null) {
				String fromText = editText3.getText().toString();
				outState.putString("dictionary.from", fromText);
				EditText editText4 = editTo;
				if (editText4 != null) {
					String toText = editText4.getText().toString();
					outState.putString("dictionary.to", toText);
					RecyclerView recyclerView = recycler;
					if (recycler != null) {
						RecyclerView.LayoutManager layout = recyclerView.getLayoutManager();
						// If the recycler has no layout manager, null is stored and onCreate reads
						// back null.
						Parcelable scroll = layout != null ? layout.onSaveInstanceState() : null;
						outState.putParcelable("dictionary.scroll", scroll);
						// The superclass call comes after the custom keys are written into the
						// same bundle.
						super.onSaveInstanceState(outState);
						return;
					}
					Checks.throwUninitialized("recycler");
					throw null;
				}
				Checks.throwUninitialized("editTo");
				throw null;
			}
			Checks.throwUninitialized("editFrom");
			throw null;
		}
		Checks.throwUninitialized("editPost");
		throw null;
	}

	/**
	 * Runs before onCreate, so every later getString and inflation here goes through the context
	 * passed to super.
	 */
	@Override
	public final void attachBaseContext(Context newBase) {
		Checks.checkParameter("newBase", newBase);
		super.attachBaseContext(m_2.g(newBase));
	}

	/**
	 * loadScope is cancelled first so the load coroutine stops at its next suspension point, while
	 * saves on the static scope go on. Clearing the adapter detaches the ConcatAdapter and its
	 * children from the recycler before the superclass teardown.
	 */
	@Override
	public final void onDestroy() {
		CoroutineScopeKt.cancel(loadScope, null);
		RecyclerView recyclerView = recycler;
		if (recycler != null) {
			recyclerView.setAdapter(null);
			super.onDestroy();
		} else {
			Checks.throwUninitialized("recycler");
			throw null;
		}
	}
}
