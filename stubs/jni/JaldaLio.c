/*
 * Stand-in for the JaldaLio native engine (libJaldaLio), the 2D sprite engine behind
 * JaldaLio.ht2Game. It draws no pixels. It keeps the canvases, layers, textures and frames,
 * runs the layer animations and the touch input, and, when the environment variable
 * JALDALIO_SCREEN names a file, writes each drawn frame to that file as text.
 * Only the ht2Game members that the project's code calls are here.
 */
#include <jni.h>
#include <pthread.h>
#include <stddef.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_JaldaLio_ht2Game_##name

#define ANIM_STEPS 10	/* draws an Animate* call takes to reach its target */
#define RUNNING 1
#define STOPPED 2

enum { SHAPE, IMAGE, STRING };
enum { MOVE, ALPHA, SCALE };

/* Every object starts with its handle and an owned string (or NULL), so one free() path fits all. */
typedef struct { jlong id; char *name; } Head;

typedef struct { jbyte state; int step; float from[2], to[2]; } Anim;

typedef struct {
	Head head;		/* name holds the font string of a string layer */
	jlong canvas, frame;
	int kind, cell, spacing, visible, mirror;
	float x, y, w, h, sx, sy, alpha, clip;
	unsigned char rgb[3];
	char text[64];
	Anim anim[3];
	jbyte frameState;
	int frameFrom, frameTo, interval, tick;
} Layer;

typedef struct { Head head; int width, height; } Texture;
typedef struct { Head head; jlong texture; int n; float cells[]; } Frame;
typedef struct { Head head; jlong pointer; float x, y; jbyte phase; } Touch;

typedef struct { Head **v; int n, cap; } Vec;

static pthread_mutex_t mutex = PTHREAD_MUTEX_INITIALIZER;
static jlong lastHandle;
static Vec canvases, layers, textures, frames, models, touches;

static float scale = 1;
static int deviceW = 960, deviceH = 640, deviceLeft, deviceTop, screenW = 960, screenH = 640;

static float touchX, touchY;
static int touchDown, touchMove, touchUp, onPause, onResume, cursor;

/* ------------------------------------------------------------------ helpers */

static void lock(void) { pthread_mutex_lock(&mutex); }
static void unlock(void) { pthread_mutex_unlock(&mutex); }

static void *add(Vec *a, size_t size, char *name)
{
	Head *o = calloc(1, size);

	o->id = ++lastHandle;
	o->name = name;
	if (a->n == a->cap) {
		a->cap = a->cap ? a->cap * 2 : 16;
		a->v = realloc(a->v, a->cap * sizeof *a->v);
	}
	a->v[a->n++] = o;
	return o;
}

static int indexOf(Vec *a, jlong id)
{
	for (int i = 0; i < a->n; i++)
		if (a->v[i]->id == id)
			return i;
	return -1;
}

static void *find(Vec *a, jlong id)
{
	int i = indexOf(a, id);

	return i < 0 ? NULL : a->v[i];
}

static void removeAt(Vec *a, int i)
{
	free(a->v[i]->name);
	free(a->v[i]);
	memmove(a->v + i, a->v + i + 1, (a->n - i - 1) * sizeof *a->v);
	a->n--;
}

static void removeId(Vec *a, jlong id)
{
	int i = indexOf(a, id);

	if (i >= 0)
		removeAt(a, i);
}

static void clear(Vec *a)
{
	while (a->n > 0)
		removeAt(a, a->n - 1);
}

static char *dupString(JNIEnv *env, jstring s)
{
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
	char *r = strdup(c ? c : "");

	if (c)
		(*env)->ReleaseStringUTFChars(env, s, c);
	return r;
}

/* Locks, then answers the live layer with that handle or NULL; the caller unlocks. */
static Layer *lockLayer(jlong id)
{
	lock();
	return find(&layers, id);
}

static Layer *newLayer(int kind, jlong canvas, float x, float y, int w, int h, jbyte visible)
{
	Layer *l;

	if (!find(&canvases, canvas))
		return NULL;
	l = add(&layers, sizeof *l, NULL);
	l->kind = kind;
	l->canvas = canvas;
	l->x = x;
	l->y = y;
	l->w = w;
	l->h = h;
	l->sx = l->sy = l->alpha = 1;
	l->visible = visible != 0;
	l->clip = -1;
	memset(l->rgb, 255, sizeof l->rgb);
	l->anim[MOVE].state = l->anim[ALPHA].state = l->anim[SCALE].state = STOPPED;
	l->frameState = STOPPED;
	return l;
}

/* Device pixels (origin top-left, y down) to virtual units (origin centre, y up). */
static void toVirtual(float px, float py, float *x, float *y)
{
	*x = (px - deviceLeft - deviceW / 2.0f) / scale;
	*y = (deviceH / 2.0f - (py - deviceTop)) / scale;
}

static void startAnim(Anim *a, float from0, float from1, float to0, float to1)
{
	a->from[0] = from0;
	a->from[1] = from1;
	a->to[0] = to0;
	a->to[1] = to1;
	a->step = 0;
	a->state = RUNNING;
}

static void stepAnim(Anim *a, float *v0, float *v1)
{
	float t;

	if (a->state != RUNNING)
		return;
	if (++a->step >= ANIM_STEPS) {
		a->step = ANIM_STEPS;
		a->state = STOPPED;
	}
	t = (float)a->step / ANIM_STEPS;
	*v0 = a->state == STOPPED ? a->to[0] : a->from[0] + (a->to[0] - a->from[0]) * t;
	if (v1)
		*v1 = a->state == STOPPED ? a->to[1] : a->from[1] + (a->to[1] - a->from[1]) * t;
}

static void stepLayer(Layer *l)
{
	stepAnim(&l->anim[MOVE], &l->x, &l->y);
	stepAnim(&l->anim[ALPHA], &l->alpha, NULL);
	stepAnim(&l->anim[SCALE], &l->sx, &l->sy);
	if (l->frameState == RUNNING && ++l->tick >= l->interval) {
		l->tick = 0;
		l->cell = l->cell < l->frameFrom || l->cell >= l->frameTo ? l->frameFrom : l->cell + 1;
	}
}

static void writeLayer(FILE *f, Layer *l)
{
	static const char *kinds[] = { "shape", "image", "string" };
	Frame *fr;
	Texture *t;
	float *c;

	fprintf(f, "%s x=%.1f y=%.1f w=%.0f h=%.0f scale=%.2f,%.2f alpha=%.2f", kinds[l->kind],
		l->x, l->y, l->w, l->h, l->sx, l->sy, l->alpha);
	if (l->kind == SHAPE) {
		fprintf(f, " rgb=%d,%d,%d\n", l->rgb[0], l->rgb[1], l->rgb[2]);
	} else if (l->kind == STRING) {
		fprintf(f, " text=%s\n", l->text);
	} else {
		fr = find(&frames, l->frame);
		t = fr ? find(&textures, fr->texture) : NULL;
		fprintf(f, " tex=%s", t ? t->head.name : "-");
		if (fr && l->cell >= 0 && l->cell < fr->n) {
			c = fr->cells + 4 * l->cell;
			fprintf(f, " cell=%.0f,%.0f,%.0f,%.0f\n", c[0], c[1], l->clip >= 0 ? l->clip : c[2], c[3]);
		} else {
			fprintf(f, " cell=-\n");
		}
	}
}

static void writeScreen(const char *path)
{
	char *tmp = malloc(strlen(path) + 5);
	FILE *f;

	sprintf(tmp, "%s.tmp", path);
	f = fopen(tmp, "w");
	if (f) {
		fprintf(f, "screen %d %d\n", screenW, screenH);
		for (int c = 0; c < canvases.n; c++) {
			for (int i = 0; i < layers.n; i++) {
				Layer *l = (Layer *)layers.v[i];

				if (l->canvas == canvases.v[c]->id && l->visible && l->alpha > 0)
					writeLayer(f, l);
			}
		}
		if (fclose(f) == 0)
			rename(tmp, path);
	}
	free(tmp);
}

static Touch *findPointer(jlong pointer)
{
	for (int i = 0; i < touches.n; i++)
		if (((Touch *)touches.v[i])->pointer == pointer)
			return (Touch *)touches.v[i];
	return NULL;
}

/* Like lockLayer: lock, then answer the touch entry with that handle, or the one at the cursor. */
static Touch *lockEntry(jlong id)
{
	lock();
	return find(&touches, id);
}

static Touch *lockCursor(void)
{
	lock();
	return cursor >= 0 && cursor < touches.n ? (Touch *)touches.v[cursor] : NULL;
}

/* ------------------------------------------------------------------ screen */

FN(void, HT_1CreateScreen)(JNIEnv *env, jclass cls, jint canvasW, jint canvasH, jint width, jint height,
	jint left, jint top)
{
	float sw = (float)width / canvasW, sh = (float)height / canvasH;

	lock();
	scale = sw < sh ? sw : sh;
	deviceW = width;
	deviceH = height;
	deviceLeft = left;
	deviceTop = top;
	screenW = (int)(width / scale);
	screenH = (int)(height / scale);
	unlock();
}

static int readLocked(const int *v)
{
	int r;

	lock();
	r = *v;
	unlock();
	return r;
}

FN(jint, HT_1ScreenWidth)(JNIEnv *env, jclass cls) { return readLocked(&screenW); }
FN(jint, HT_1ScreenHeight)(JNIEnv *env, jclass cls) { return readLocked(&screenH); }
FN(jint, HT_1ScreenLeft)(JNIEnv *env, jclass cls) { return -readLocked(&screenW) / 2; }
FN(jint, HT_1ScreenRight)(JNIEnv *env, jclass cls) { return readLocked(&screenW) / 2; }
FN(jint, HT_1ScreenTop)(JNIEnv *env, jclass cls) { return readLocked(&screenH) / 2; }
FN(jint, HT_1ScreenBottom)(JNIEnv *env, jclass cls) { return -readLocked(&screenH) / 2; }

FN(void, HT_1coorTransfer)(JNIEnv *env, jclass cls, jfloat x, jfloat y)
{
	lock();
	toVirtual(x, y, &touchX, &touchY);
	unlock();
}

FN(void, HT_1Draw)(JNIEnv *env, jclass cls)
{
	const char *path = getenv("JALDALIO_SCREEN");

	lock();
	for (int i = 0; i < layers.n; i++)
		stepLayer((Layer *)layers.v[i]);
	if (path && *path)
		writeScreen(path);
	unlock();
}

FN(void, HT_1Free)(JNIEnv *env, jclass cls)
{
	lock();
	clear(&canvases);
	clear(&layers);
	clear(&textures);
	clear(&frames);
	clear(&models);
	clear(&touches);
	touchX = touchY = 0;
	touchDown = touchMove = touchUp = onPause = onResume = cursor = 0;
	unlock();
}

/* ------------------------------------------------------------------ textures, frames, models */

FN(jlong, HT_1CreateTexture)(JNIEnv *env, jclass cls, jint width, jint height, jbyteArray array, jstring name,
	jint isGroup)
{
	char *s = dupString(env, name);
	Texture *t;
	jlong r;

	lock();
	t = add(&textures, sizeof *t, s);
	t->width = width;
	t->height = height;
	r = t->head.id;
	unlock();
	return r;
}

FN(jlong, HT_1GetTextureFromName)(JNIEnv *env, jclass cls, jstring name)
{
	char *s = dupString(env, name);
	jlong r = 0;

	lock();
	for (int i = textures.n - 1; i >= 0 && !r; i--)
		if (strcmp(textures.v[i]->name, s) == 0)
			r = textures.v[i]->id;
	unlock();
	free(s);
	return r;
}

FN(void, HT_1RemoveAndFreeTexture)(JNIEnv *env, jclass cls, jlong texture)
{
	lock();
	removeId(&textures, texture);
	unlock();
}

FN(void, HT_1ResetCurrentTexture)(JNIEnv *env, jclass cls) {}

FN(jlong, HT_1CreateFrame3)(JNIEnv *env, jclass cls, jlong texture, jfloatArray array, jint count)
{
	int len = array ? (*env)->GetArrayLength(env, array) : 0;
	int n = count < 0 ? 0 : count > len / 4 ? len / 4 : count;
	Frame *f;
	jlong r = 0;

	lock();
	if (find(&textures, texture)) {
		f = add(&frames, sizeof *f + 4 * n * sizeof(float), NULL);
		f->texture = texture;
		f->n = n;
		if (n > 0)
			(*env)->GetFloatArrayRegion(env, array, 0, 4 * n, f->cells);
		r = f->head.id;
	}
	unlock();
	return r;
}

FN(void, HT_1RemoveAndFreeFrame)(JNIEnv *env, jclass cls, jlong frame)
{
	lock();
	removeId(&frames, frame);
	unlock();
}

FN(jlong, HT_1CreateMD2Model)(JNIEnv *env, jclass cls, jbyteArray data, jstring name)
{
	char *s = dupString(env, name);
	jlong r;

	lock();
	r = ((Head *)add(&models, sizeof(Head), s))->id;
	unlock();
	return r;
}

/* ------------------------------------------------------------------ canvases and layers */

FN(jlong, HT_1CreateCanvas)(JNIEnv *env, jclass cls)
{
	jlong r;

	lock();
	r = ((Head *)add(&canvases, sizeof(Head), NULL))->id;
	unlock();
	return r;
}

FN(void, HT_1RemoveAndFreeCanvas)(JNIEnv *env, jclass cls, jlong canvas)
{
	lock();
	if (indexOf(&canvases, canvas) >= 0) {
		for (int i = layers.n - 1; i >= 0; i--)
			if (((Layer *)layers.v[i])->canvas == canvas)
				removeAt(&layers, i);
		removeId(&canvases, canvas);
	}
	unlock();
}

FN(void, HT_1RemoveAndFreeLayer)(JNIEnv *env, jclass cls, jlong canvas, jlong layer)
{
	lock();
	removeId(&layers, layer);
	unlock();
}

FN(jlong, HT_1CreateShapeLayer)(JNIEnv *env, jclass cls, jlong canvas, jfloat x, jfloat y, jint width, jint height,
	jbyte shapeType, jbyte visible)
{
	Layer *l;
	jlong r;

	lock();
	l = newLayer(SHAPE, canvas, x, y, width, height, visible);
	r = l ? l->head.id : 0;
	unlock();
	return r;
}

/* Callers pass the canvas first and the frame sixth, whatever the Java parameter names say. */
FN(jlong, HT_1CreateImageLayer)(JNIEnv *env, jclass cls, jlong canvas, jfloat x, jfloat y, jint width, jint height,
	jlong frame, jbyte visible)
{
	Layer *l;
	jlong r = 0;

	lock();
	l = newLayer(IMAGE, canvas, x, y, width, height, visible);
	if (l) {
		l->frame = frame;
		r = l->head.id;
	}
	unlock();
	return r;
}

FN(jlong, HT_1CreateStrLayer)(JNIEnv *env, jclass cls, jlong canvas, jfloat x, jfloat y, jint width, jint height,
	jbyte alignment, jlong frame, jstring font, jbyte visible)
{
	char *s = dupString(env, font);
	Layer *l;
	jlong r = 0;

	lock();
	l = newLayer(STRING, canvas, x, y, width, height, visible);
	if (l) {
		l->frame = frame;
		l->head.name = s;
		r = l->head.id;
	} else {
		free(s);
	}
	unlock();
	return r;
}

/* ------------------------------------------------------------------ layer setters */

#define AT(field) offsetof(Layer, field)

static void setInt(jlong layer, size_t offset, int v)
{
	Layer *l = lockLayer(layer);

	if (l)
		*(int *)((char *)l + offset) = v;
	unlock();
}

static void setFloat(jlong layer, size_t offset, float v)
{
	Layer *l = lockLayer(layer);

	if (l)
		*(float *)((char *)l + offset) = v;
	unlock();
}

/* Sets two adjacent floats of the layer: x and y, or sx and sy. */
static void setPair(jlong layer, size_t offset, float a, float b)
{
	Layer *l = lockLayer(layer);

	if (l) {
		((float *)((char *)l + offset))[0] = a;
		((float *)((char *)l + offset))[1] = b;
	}
	unlock();
}

FN(void, HT_1SetVisible)(JNIEnv *env, jclass cls, jlong layer, jboolean v) { setInt(layer, AT(visible), v != 0); }
FN(void, HT_1SetMirror)(JNIEnv *env, jclass cls, jlong layer, jbyte v) { setInt(layer, AT(mirror), v); }
FN(void, HT_1SetCharSpacing)(JNIEnv *env, jclass cls, jlong layer, jint v) { setInt(layer, AT(spacing), v); }
FN(void, HT_1SetCurrentFrame)(JNIEnv *env, jclass cls, jlong layer, jint v) { setInt(layer, AT(cell), v); }
FN(void, HT_1SetWidth)(JNIEnv *env, jclass cls, jlong layer, jfloat v) { setFloat(layer, AT(w), v); }
FN(void, HT_1SetAlpha)(JNIEnv *env, jclass cls, jlong layer, jfloat v) { setFloat(layer, AT(alpha), v); }
/* The clip belongs to the layer handle passed, in texture pixels from the cell's left edge. */
FN(void, HT_1SetFrameClipRight)(JNIEnv *env, jclass cls, jlong layer, jfloat v) { setFloat(layer, AT(clip), v); }
FN(void, HT_1SetPosition)(JNIEnv *env, jclass cls, jlong layer, jfloat x, jfloat y) { setPair(layer, AT(x), x, y); }
FN(void, HT_1SetScale)(JNIEnv *env, jclass cls, jlong layer, jfloat x, jfloat y) { setPair(layer, AT(sx), x, y); }

FN(void, HT_1SetMoveXY)(JNIEnv *env, jclass cls, jlong layer, jfloat dx, jfloat dy)
{
	Layer *l = lockLayer(layer);

	if (l) {
		l->x += dx;
		l->y += dy;
	}
	unlock();
}

FN(void, HT_1SetRGB)(JNIEnv *env, jclass cls, jlong layer, jbyte r, jbyte g, jbyte b)
{
	Layer *l = lockLayer(layer);

	if (l) {
		l->rgb[0] = (unsigned char)r;
		l->rgb[1] = (unsigned char)g;
		l->rgb[2] = (unsigned char)b;
	}
	unlock();
}

FN(void, HT_1SetTextFromNum)(JNIEnv *env, jclass cls, jlong layer, jdouble num)
{
	Layer *l = lockLayer(layer);

	if (l)
		snprintf(l->text, sizeof l->text, "%lld", (long long)num);
	unlock();
}

FN(void, HT_1SetTextFromNumWithUnit)(JNIEnv *env, jclass cls, jlong layer, jlong num, jint digits)
{
	Layer *l = lockLayer(layer);

	if (l)
		snprintf(l->text, sizeof l->text, "%0*lld", (int)digits, (long long)num);
	unlock();
}

/* ------------------------------------------------------------------ layer getters */

static jfloat getFloat(jlong layer, size_t offset)
{
	Layer *l = lockLayer(layer);
	jfloat r = l ? *(float *)((char *)l + offset) : 0;

	unlock();
	return r;
}

FN(jfloat, HT_1GetX)(JNIEnv *env, jclass cls, jlong layer) { return getFloat(layer, AT(x)); }
FN(jfloat, HT_1GetY)(JNIEnv *env, jclass cls, jlong layer) { return getFloat(layer, AT(y)); }
FN(jfloat, HT_1GetWidth)(JNIEnv *env, jclass cls, jlong layer) { return getFloat(layer, AT(w)); }
FN(jfloat, HT_1GetHeight)(JNIEnv *env, jclass cls, jlong layer) { return getFloat(layer, AT(h)); }
FN(jfloat, HT_1GetScaleX)(JNIEnv *env, jclass cls, jlong layer) { return getFloat(layer, AT(sx)); }
FN(jfloat, HT_1GetScaleY)(JNIEnv *env, jclass cls, jlong layer) { return getFloat(layer, AT(sy)); }
FN(jfloat, HT_1GetAlpha)(JNIEnv *env, jclass cls, jlong layer) { return getFloat(layer, AT(alpha)); }

/* ------------------------------------------------------------------ animations */

FN(void, HT_1AnimateAlpha)(JNIEnv *env, jclass cls, jlong layer, jfloat from, jfloat to, jint type, jint time,
	jint loop)
{
	Layer *l = lockLayer(layer);

	if (l) {
		l->alpha = from;
		startAnim(&l->anim[ALPHA], from, 0, to, 0);
	}
	unlock();
}

FN(void, HT_1AnimateScale)(JNIEnv *env, jclass cls, jlong layer, jfloat fromX, jfloat fromY, jfloat toX, jfloat toY,
	jint type, jint time, jint loop)
{
	Layer *l = lockLayer(layer);

	if (l) {
		l->sx = fromX;
		l->sy = fromY;
		startAnim(&l->anim[SCALE], fromX, fromY, toX, toY);
	}
	unlock();
}

FN(void, HT_1AnimateMoveTo)(JNIEnv *env, jclass cls, jlong layer, jfloat toX, jfloat toY, jint type, jint time,
	jint loop)
{
	Layer *l = lockLayer(layer);

	if (l)
		startAnim(&l->anim[MOVE], l->x, l->y, toX, toY);
	unlock();
}

FN(void, HT_1AnimateFrame)(JNIEnv *env, jclass cls, jlong layer, jint from, jint to, jint interval,
	jbyte isAlwaysLoop, jint type, jint loop)
{
	Layer *l = lockLayer(layer);

	if (l) {
		l->cell = l->frameFrom = from;
		l->frameTo = to;
		l->interval = interval < 1 ? 1 : interval;
		l->tick = 0;
		l->frameState = RUNNING;
	}
	unlock();
}

static void setState(jlong layer, int kind, jbyte state)
{
	Layer *l = lockLayer(layer);

	if (l)
		l->anim[kind].state = state;
	unlock();
}

static jbyte getState(jlong layer, int kind)
{
	Layer *l = lockLayer(layer);
	jbyte r = l ? l->anim[kind].state : 0;

	unlock();
	return r;
}

FN(void, HT_1SetAnimMoveActive)(JNIEnv *env, jclass cls, jlong layer, jbyte v) { setState(layer, MOVE, v); }
FN(void, HT_1SetAnimAlphaActive)(JNIEnv *env, jclass cls, jlong layer, jbyte v) { setState(layer, ALPHA, v); }
FN(void, HT_1SetAnimScaleActive)(JNIEnv *env, jclass cls, jlong layer, jbyte v) { setState(layer, SCALE, v); }
FN(jbyte, HT_1GetAnimMoveActive)(JNIEnv *env, jclass cls, jlong layer) { return getState(layer, MOVE); }
FN(jbyte, HT_1GetAnimAlphaActive)(JNIEnv *env, jclass cls, jlong layer) { return getState(layer, ALPHA); }
FN(jbyte, HT_1GetAnimScaleActive)(JNIEnv *env, jclass cls, jlong layer) { return getState(layer, SCALE); }

/* ------------------------------------------------------------------ single touch and pause */

static jboolean takeFlag(int *flag)
{
	jboolean r;

	lock();
	r = *flag != 0;
	*flag = 0;
	unlock();
	return r;
}

static void setFlag(int *flag)
{
	lock();
	*flag = 1;
	unlock();
}

FN(void, HT_1UpdateTouchDown)(JNIEnv *env, jclass cls) { setFlag(&touchDown); }
FN(void, HT_1UpdateTouchMove)(JNIEnv *env, jclass cls) { setFlag(&touchMove); }
FN(void, HT_1UpdateTouchUp)(JNIEnv *env, jclass cls) { setFlag(&touchUp); }
FN(void, HT_1UpdateOnPause)(JNIEnv *env, jclass cls) { setFlag(&onPause); }
FN(void, HT_1UpdateOnResume)(JNIEnv *env, jclass cls) { setFlag(&onResume); }
FN(jboolean, HT_1TouchHit)(JNIEnv *env, jclass cls) { return takeFlag(&touchDown); }
FN(jboolean, HT_1TouchMove)(JNIEnv *env, jclass cls) { return takeFlag(&touchMove); }
FN(jboolean, HT_1TouchUp)(JNIEnv *env, jclass cls) { return takeFlag(&touchUp); }
FN(jboolean, HT_1OnPause)(JNIEnv *env, jclass cls) { return takeFlag(&onPause); }

static jfloat readFloat(const float *v)
{
	jfloat r;

	lock();
	r = *v;
	unlock();
	return r;
}

FN(jfloat, HT_1GetTouchX)(JNIEnv *env, jclass cls) { return readFloat(&touchX); }
FN(jfloat, HT_1GetTouchY)(JNIEnv *env, jclass cls) { return readFloat(&touchY); }

/* ------------------------------------------------------------------ multi-touch */

FN(void, HT_1Touch_1Update)(JNIEnv *env, jclass cls) {}

/* Ends a multi-touch frame: the touches delivered as up (phase 3) are dropped. */
FN(void, HT_1Touch)(JNIEnv *env, jclass cls)
{
	lock();
	for (int i = touches.n - 1; i >= 0; i--)
		if (((Touch *)touches.v[i])->phase == 3)
			removeAt(&touches, i);
	unlock();
}

FN(void, HT_1CleanAllMultiTouch)(JNIEnv *env, jclass cls)
{
	lock();
	clear(&touches);
	cursor = 0;
	unlock();
}

FN(void, HT_1AddMultiTouch)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jlong pointer)
{
	Touch *t;

	lock();
	t = add(&touches, sizeof *t, NULL);
	t->pointer = pointer;
	toVirtual(x, y, &t->x, &t->y);
	t->phase = 1;
	unlock();
}

FN(jboolean, HT_1MultiTouchPointerIsNULL)(JNIEnv *env, jclass cls, jlong pointer)
{
	jboolean r;

	lock();
	r = findPointer(pointer) == NULL;
	unlock();
	return r;
}

FN(jlong, HT_1GetMultiTouchPointer)(JNIEnv *env, jclass cls, jlong pointer)
{
	Touch *t;
	jlong r;

	lock();
	t = findPointer(pointer);
	r = t ? t->head.id : 0;
	unlock();
	return r;
}

FN(void, HT_1SetMultiTouchXYFrom)(JNIEnv *env, jclass cls, jfloat x, jfloat y, jbyte phase, jlong entry)
{
	Touch *t = lockEntry(entry);

	if (t) {
		toVirtual(x, y, &t->x, &t->y);
		t->phase = phase;
	}
	unlock();
}

FN(jbyte, HT_1GetMultiTouchPhaseFrom)(JNIEnv *env, jclass cls, jlong entry)
{
	Touch *t = lockEntry(entry);
	jbyte r = t ? t->phase : 0;

	unlock();
	return r;
}

FN(void, HT_1ResetMultiTouch)(JNIEnv *env, jclass cls)
{
	lock();
	cursor = 0;
	unlock();
}

FN(void, HT_1NextMultiTouch)(JNIEnv *env, jclass cls)
{
	lock();
	if (cursor < touches.n)
		cursor++;
	unlock();
}

FN(jboolean, HT_1MultiTouchIsEOF)(JNIEnv *env, jclass cls)
{
	jboolean r = lockCursor() == NULL;

	unlock();
	return r;
}

FN(jbyte, HT_1GetMultiTouchPhase)(JNIEnv *env, jclass cls)
{
	Touch *t = lockCursor();
	jbyte r = t ? t->phase : 0;

	unlock();
	return r;
}

FN(jfloat, HT_1GetMultiTouchX)(JNIEnv *env, jclass cls)
{
	Touch *t = lockCursor();
	jfloat r = t ? t->x : 0;

	unlock();
	return r;
}

FN(jfloat, HT_1GetMultiTouchY)(JNIEnv *env, jclass cls)
{
	Touch *t = lockCursor();
	jfloat r = t ? t->y : 0;

	unlock();
	return r;
}

FN(jlong, HT_1GetMultiTouchIndex)(JNIEnv *env, jclass cls)
{
	Touch *t = lockCursor();
	jlong r = t ? t->pointer : 0;

	unlock();
	return r;
}
