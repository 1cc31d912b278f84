/*
 * Shows the bundled asset photos in a scrolling grid (or a list) sized to the screen, opens a
 * detail screen on tap, and offers a long-press menu to set a photo as wallpaper or share it. The
 * adapter's view holders report taps through PhotoClickListener and put the adapter position into
 * each context menu item id, which onContextItemSelected reads back. Setting a wallpaper first
 * checks storage write permission and stores the position in pendingPhotoPosition so
 * onRequestPermissionsResult can resume. It then either streams the asset to WallpaperManager or
 * copies it into the public Pictures folder, registers it with MediaStore and hands it to an
 * attach-data chooser. A direct set raises wallpaperPending, and the receiver registered in
 * onCreate shows the success toast when the system reports the wallpaper change.
 */
package com.mivorio.dev678369.app874254;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery185209 extends MivorioActivity implements PhotoClickListener {
	/**
	 * Static and computed once when the class loads, so the nested static adapter and view holders
	 * can read it; it decides whether the wallpaper menu item appears and guards both wallpaper
	 * paths.
	 */
	private static boolean wallpaperEnabled = !FeatureGate.isWallpaperRestricted();
	private static boolean shareEnabled = true;
	
	private int selectedIndex = -1;
	
	/**
	 * Raised just before each direct WallpaperManager.setStream call and lowered on IOException or
	 * by WallpaperSetReceiver, so the success toast shows at most once per direct set.
	 */
	private boolean wallpaperPending = false;
    /**
     * The same instance must be passed to registerReceiver in onCreate and to unregisterReceiver
     * in onDestroy, which is why it is a final field.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	
	/**
	 * Both values are computed in onCreate: thumbnailWidth is the square cell size handed to the
	 * adapter, and columns is the grid span.
	 */
	private int thumbnailWidth = 0;
	private int columns = 0;

	// 0 = list, 1 = grid
	private int layoutType = 1;

	protected RecyclerView recyclerView;
	PhotoAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * -1 means not yet computed; onCreate fills it in once from DisplayHelper.
	 */
	int screenType = -1;
	
	/**
	 * Static, so one policy object is shared by every instance of this screen.
	 */
	private static MivorioActivity.AdPolicy adPolicy = new MivorioActivity.AdPolicy();


	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getScreenName() {
		return "Photo Index";
	}

	@Override
	protected final boolean isDrawerEnabled() {
		return false;
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery185209_activity_title);
	}

	@Override
	protected final boolean shouldShowAds() {
		return adPolicy.isAllowed(this, "none");
	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Register to receive notifications about wallpapers.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; the receiver only reacts while
        // wallpaperPending is set.
        registerReceiver(wallpaperReceiver, intentFilter);

		if(screenType == -1) {
			screenType = DisplayHelper.getScreenType(this);
		}

		initToolbar();
		
        recyclerView = findViewById(R.id.recycler);
        
        if(recyclerView != null) {
			// get available width and height
			WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();
			
			// A third of the shorter side gives a starting cell size. Example: 1000x1500 gives
			// min(333, 500) = 333, and 1000 / 333 = 3 columns.
			thumbnailWidth = Math.min(width / 3, height / 3);
			
			columns = width / thumbnailWidth;
			// A remainder rounds the column count up: 3 < 1000 / 333.0 = 3.003, so columns becomes
			// 4, and the final division gives cells of 1000 / 4 = 250. At 1080 wide, 360 divides
			// evenly, so there are 3 columns of 360.
			if(columns < (double) width / thumbnailWidth) {
				++columns;
			}
			thumbnailWidth = width / columns;

			// use this setting to improve performance if you know that changes
	        // in content do not change the layout size of the RecyclerView
	        recyclerView.setHasFixedSize(true);
	        
	        // choose the layout manager
	        switch(layoutType) {
	        case 0:
	        	layoutManager = new LinearLayoutManager(this);
	        	break;
	        case 1:
	        	// The grid span uses the columns computed above, so each cell is exactly
	        	// thumbnailWidth wide.
	        	layoutManager = new GridLayoutManager(this, columns);
	        	break;
	        default:
	        	layoutManager = new LinearLayoutManager(this);
	        	break;
	        }
	        recyclerView.setLayoutManager(layoutManager);
	        
			// specify an adapter
	        adapter = new PhotoAdapter(this, thumbnailWidth, this);

	        if(layoutType == 1) {
	            // Spacing is added only in grid mode; the list layout gets no decoration.
	            recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
	        }

	        recyclerView.setAdapter(adapter);
		}
		
		// Runs even when the recycler view is missing, so the banner is attached in either case.
		AdBannerHelper.attach(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public final void refreshAds() {
		super.refreshAds();
		// After the base refresh the content banner is attached again in the same placement as in
		// onCreate.
		AdBannerHelper.attach(this, findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Handle item selection
		int position = item.getItemId();

		if(position != -1) {
			// Group 1 is wallpaper and group 3 is share. Group 2 does nothing but still consumes
			// the selection by returning true.
			switch (item.getGroupId()) {
			case 1:
				if(wallpaperEnabled) {
					// set as wallpaper
					storagePermissionRequest = REQUEST_SAVE_AS_A_PERMISSION;
					pendingPhotoPosition = position;
			        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

			            // When a rationale is due, a dialog is shown first. Both buttons share the
			            // listener, but only the positive button requests the permission, so
			            // cancel leaves the request unsent.
			            if (ActivityCompat.shouldShowRequestPermissionRationale(
			                    this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			            	String message = getString(R.string.file_save_permission_request);
			            	DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch(which) {
									case DialogInterface.BUTTON_POSITIVE:
					                    ActivityCompat.requestPermissions(Gallery185209.this, 
				                                new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 
				                                storagePermissionRequest);
										break;
									}
								}
			            	};
                            new AlertDialog.Builder(this)
                            .setMessage(message)
                            .setPositiveButton(android.R.string.ok, okListener)
                            .setNegativeButton(android.R.string.cancel, okListener)
                            .create()
                            .show();
			            } else {
			                // No explanation needed, we can request the permission.

			                ActivityCompat.requestPermissions(this,
			                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
			                        REQUEST_SAVE_AS_A_PERMISSION);
			            }
			        } else {
				        // Permission is already held, so the wallpaper is set at once.
				        setWallpaper(pendingPhotoPosition);
			        }
				}
				break;
			case 2:
				break;
			case 3:
				if(shareEnabled) {
					// share the photo through the asset content provider
					Intent intent = null;
					// The stream is a content URI built from the provider authority plus the asset
					// path, for example Gallery185209/gallery_0/ followed by a file name; no
					// chooser starts when the path is empty.
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					String asset = getPhotoPath(position);
					if(asset != "") {
						shareIntent.putExtra(Intent.EXTRA_STREAM,
								Uri.parse("content://com.mivorio.dev678369.app874254.provider.FileAssetProvider/" + asset));
						intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
					}
					if(intent != null) {
						startActivity(intent);
					}
				}
				break;
			default:
				return super.onContextItemSelected(item);
			}

			return true;
		} else {
			return super.onContextItemSelected(item);
		}
	}
	
	int storagePermissionRequest;
	private static final int REQUEST_SAVE_AS_A_PERMISSION = 2;
	private int pendingPhotoPosition = 0;
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[],
	                                       int[] grantResults) {
	    switch (requestCode) {
	    // Only the storage request code is handled here; every other code falls through to the
	    // base class.
	    case REQUEST_SAVE_AS_A_PERMISSION:
	        // If request is cancelled, the result arrays are empty.
	        if (grantResults.length > 0 
	            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Resumes with the position stored when the menu item was picked.
				setWallpaper(pendingPhotoPosition);
	        }
	        return;
	    }

	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
			
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	// convert position to asset path
	private String getPhotoPath(int position) {
		// The position comes from the adapter, which reads a different array, so this array needs
		// the same order and at least as many entries; an index past its end throws
		// ArrayIndexOutOfBoundsException.
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(R.array.Gallery185209_photo_files);

		String item = null;
		if(photoFiles[position] != "") {
			item = "Gallery185209/gallery_0/" + photoFiles[position];
		} else {
			item = "";
		}

		return item;
	}

	private void setWallpaper(int position) {
		if(wallpaperEnabled) {
			// check OS version and shared setting
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isWallpaperBlocked()) {
		    	attachPhotoAsWallpaper(position);
	        } else {
	        	String asset = getPhotoPath(position);
				if(asset != "") {
					try {
						// Raised before setStream so the wallpaper-changed broadcast that follows
						// finds it set and shows the success toast.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(asset);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						try {
							wallpaperManager.setStream(is);
						} finally {
							// The asset stream is closed in finally whether or not setStream
							// throws.
							is.close();
						}
					} catch(IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
	        }
		}
		return;
	}
	
	private void attachPhotoAsWallpaper(int position) {
		if(wallpaperEnabled) {
    		String asset = getPhotoPath(position);

			if(asset != "") {
	    		// wallpaperEnabled is always true here because of the enclosing check, so the copy is
	    		// always named "wallpaper" plus the original extension.
	    		Uri photoUri = copyPhotoToGallery(position, wallpaperEnabled);
	            // The chooser needs a content URI that other apps can read, so the copied file is
	            // looked up in or added to the MediaStore. No URI means no chooser, only
	            // the failure toast.
	            Uri imageUri = photoUri == null ? null : getMediaStoreUri(this, new File(photoUri.getPath()));
				if(imageUri != null) {
					Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					attachIntent.setDataAndType(imageUri, "image/*");
		            attachIntent.putExtra("mimeType", "image/*");
		            // The grant flags let whichever app the user picks read the MediaStore entry
		            // it receives.
		            attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
		            		| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Intent chooserIntent = Intent.createChooser(attachIntent,
							getString(R.string.set_as_chooser_title));
					// NEW_TASK lets the chooser start in its own task.
					chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		            try {
			            startActivity(chooserIntent);
		            } catch(ActivityNotFoundException e) {
		            	// With no app to handle the chooser, WallpaperHelper's fallback is used if
		            	// allowed; otherwise the asset is streamed to WallpaperManager the same
		            	// way setWallpaper does on older devices.
		            	if(WallpaperHelper.canUseFallback()) {
		            		WallpaperHelper.showFallback(this);
		            	} else {
		            		// fall back to setting the wallpaper directly
		            		try {
		    	        		if(asset != "") {
		    	        			try {
		    	        				wallpaperPending = true;
		    	        				InputStream is = getResources().getAssets().open(asset);
		    	        				WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
		    	        				try {
		    	        					wallpaperManager.setStream(is);
		    	        				} finally {
		    	        					is.close();
		    	        				}
		    	        			} catch(IOException e2) {
		    	        				wallpaperPending = false;
		    	        				Toast.makeText(Gallery185209.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		    	        			}
		    	        		}
		    	        	} catch (NullPointerException e2) {
		    	            	// no-op
		    	            }
		            	}
		            }
				} else {
					Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	/**
	 * Looks up the image row whose DATA column equals the file's absolute path. A hit returns
	 * EXTERNAL_CONTENT_URI with the row id appended. A miss inserts a row holding only that path
	 * if the file exists, and returns null if it does not. The cursor is closed on every path.
	 */
	private static Uri getMediaStoreUri(Context context, File file) {
	    String filePath = file.getAbsolutePath();
	    Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	            new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
	            new String[]{filePath}, null);
	    if (cursor != null && cursor.moveToFirst()) {
	        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	        cursor.close();
	        Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	        return Uri.withAppendedPath(baseUri, "" + id);
	    } else {
	        if (cursor != null) cursor.close();
	        if (file.exists()) {
	            ContentValues values = new ContentValues();
	            values.put(MediaStore.Images.Media.DATA, filePath);
	            return context.getContentResolver().insert(
	                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	        } else {
	            return null;
	        }
	    }
	}
	
	private Uri copyPhotoToGallery(int position, boolean nameAsWallpaper) {
		String photoUriString = getPhotoPath(position);
		Uri photoUri = null;
		File tempFile = null;
		
		if(photoUriString != "") {
			photoUri = Uri.parse(photoUriString);
			if(photoUri != null) {
				String fileName = photoUri.getLastPathSegment();
				// The extension runs from the last dot, so for gallery_0/cat.jpg the name is
				// cat.jpg and the extension .jpg; with nameAsWallpaper the copy becomes
				// wallpaper.jpg. A name without a dot makes substring throw.
				String extension = fileName.substring(fileName.lastIndexOf("."));

				if(nameAsWallpaper) {
					if(fileName == null || "".equals(fileName)) {
						fileName = "wallpaper";
						extension = ".jpg";
					} else {
						extension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
				} else {
					if(fileName == null || "".equals(fileName)) {
						fileName = "image";
						extension = ".jpg";
					}
				}
				
				File photoDir = null; 
				// From API level 8 the standard public Pictures directory is used; older devices
				// build the same path by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					photoDir  =  new File(
							Environment.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_PICTURES), 
									File.separator + "Neon Animal Wallpaper");
				} else {
					photoDir  =  new File(
							Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Neon Animal Wallpaper");
				}
				
				// mkdirs creates any missing parent folders as well.
				if (!photoDir.exists()){
					photoDir.mkdirs();
				}
				
				String path = photoDir.getAbsolutePath();
				String photoFilePath = null;
				if(path != null) {
					photoFilePath = uniqueFilePath(path, fileName, extension);
				}
				
				if(photoFilePath != null) {
					photoUri = Uri.parse(photoFilePath);
					if(photoUri != null) {
						tempFile = new File(photoUri.getPath());
					}
				} else {
					photoUri = null;
				}
				
				if(tempFile != null) {
					try {
						// AssetManager.openFd works only for assets stored uncompressed in the
						// package; otherwise it throws an IOException, which is caught below.
						copyAsset(getResources().getAssets().openFd(photoUriString), tempFile);
			            // The media scanner broadcast asks the system to index the new file so
			            // gallery apps can see it.
			            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri));
					} catch (IOException e1) {
						e1.printStackTrace();
						// A null return makes attachPhotoAsWallpaper show the failure toast
						// instead of a chooser.
						photoUri = null;
					}
				}
			}
		}
		
		return photoUri;
	}

	// append a counter to the base name until no file with that name exists
	private static String uniqueFilePath(String directory, String baseName, String extension) {
		// The counter is appended before the extension: if wallpaper.jpg exists the name tried
		// next is wallpaper1.jpg, then wallpaper2.jpg, until one is free.
		String fileName = baseName + extension;
		File file = new File(directory, fileName);
		int counter = 0;
		while (file.exists()) {
			counter++;
			fileName = baseName + counter + extension;
			file = new File(directory, fileName);
		}
		return "file://" + directory + File.separator + fileName;
	}

	/**
	 * Copies the asset through an 8 KB buffer. Each stream is closed in the try and then nulled so
	 * the finally block closes only what an exception left open, and any IOException is rethrown
	 * to the caller.
	 */
	private static void copyAsset(AssetFileDescriptor assetFd, File destination) throws IOException {
		InputStream is = null;
		OutputStream os = null;
		
		try {
			byte[] buffer = new byte[8192];
			is = new BufferedInputStream(assetFd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(destination));
			
			int byteCount = 0;
			while ((byteCount = is.read(buffer)) != -1)
			{
				os.write(buffer, 0, byteCount);
			}
			is.close();
			is = null;
			
			os.close();
			os = null;
		} catch (IOException e) {
			e.printStackTrace();
			
			throw e;
		} finally {
			try {
				if(is != null) {
					is.close();
				}
				if(os != null) {
					os.close();
				}
			} catch(IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	@Override
	public final void onPhotoClick(int position) {
		String contentActivityName = "com.mivorio.dev678369.app874254.Gallery185209_Content";
		
		try {
			// The detail screen is resolved by name at run time. If the class cannot be found the
			// exception is swallowed and the tap does nothing.
			Class contentActivityClass = Class.forName(contentActivityName);
			Intent intent = new Intent(this, contentActivityClass);
			// Clear the activities above the target
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen receives the tapped adapter position under the key index_position.
			intent.putExtra("index_position", position);

			ActivityNavigator.start(this, intent);
		} catch (ClassNotFoundException e) {
			// fail silently
		}
	}

	/**
	 * A static nested class, so it reads the outer class's static wallpaperEnabled and
	 * shareEnabled flags directly but holds no reference to the activity.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener listener = null;
			
			public PhotoViewHolder(View v, int thumbnailSize, PhotoClickListener listener) {
				super(v);
				
				this.listener = listener;

				v.setOnClickListener(this);
				// The long-press menu is attached only when at least one of its two actions is
				// enabled.
				if(wallpaperEnabled || shareEnabled) {
					v.setOnCreateContextMenuListener(this);
				}
				this.thumbnail = v.findViewById(R.id.thumbnail);
				if(this.thumbnail != null) {
					// Every thumbnail is a square of the cell size computed in onCreate.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
					this.thumbnail.setLayoutParams(layoutParams);
				}
			}

			@Override
			public final void onClick(View v) {
				if(listener != null) {
					// getAdapterPosition can return -1 when the holder is not bound; that value is
					// passed on unchanged.
					int position = this.getAdapterPosition();
					listener.onPhotoClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The position becomes the menu item id, and onContextItemSelected reads it back
				// to pick the photo.
				int position = this.getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				// group 1 = wallpaper, group 3 = share
				if(wallpaperEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if(shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

        private ImageCache imageCache = null;
		int photoFilesArrayId;

		String photoFiles[];

		Resources resources;
		private final LayoutInflater inflater;
		private int thumbnailSize;
		private PhotoClickListener clickListener = null;

		@Override
		public final int getItemCount() {
			// The count comes from the thumbnail array read in the constructor.
			return photoFiles.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// create a new view
			View v = LayoutInflater
					.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			// set the view's size, margins, paddings and layout parameters
			return new PhotoViewHolder(v, thumbnailSize, clickListener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
			if(holder != null) {
				if(holder.thumbnail != null) {
					// The view's tag is set to the path before the cache lookup and cleared only
					// when getDrawable returns a drawable at once; otherwise it keeps the path
					// alongside the callback built for this view.
					final String imageResourcePath = "Gallery185209/gallery_0/" + photoFiles[position];
					final ImageLoadCallback callback = new ImageLoadCallback(holder.thumbnail, imageResourcePath);
					holder.thumbnail.setTag(imageResourcePath);
					BitmapDrawable drawable = this.imageCache.getDrawable(imageResourcePath, callback);
					if(drawable != null) {
						holder.thumbnail.setImageDrawable(drawable);
	                    holder.thumbnail.setTag(null);
					}
				}
			}
		}

		public PhotoAdapter(Context context, int thumbnailSize, PhotoClickListener clickListener) {
			// Thumbnails come from the photo_index_files array, while the activity resolves full
			// photos from photo_files by the same position.
			photoFilesArrayId = R.array.Gallery185209_photo_index_files;

			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);

			resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesArrayId);
			this.thumbnailSize = thumbnailSize;
			this.clickListener = clickListener;
		}
	}

    final class WallpaperSetReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a set this activity started raises the flag, so a toast appears once and the
            // flag is lowered again.
            if(wallpaperPending) {
            	Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
    			wallpaperPending = false;
            }
        }
    }
}
