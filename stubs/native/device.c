/*
 * Stand-in for the controller's device drivers (/usr/pub/libjni.so), so that the program runs off
 * the device. It implements every native method of bundle 001:
 *   belvinor.openduet.system.SystemInfo, ThreadManager, SystemFlash, MnetDriver, MainteDriver,
 *   GUIDriver and belvinor.freezer.system.FreezerDriver.
 * It is a register store and nothing more; it holds no licence and seeds nothing.
 *
 * Registers
 *   A Set stores a copy of the caller's bytes under its (call, device, address or group, item)
 *   key; a Get of the same key copies them back into the caller's buffer (up to the buffer
 *   length) and answers "present". A Get of a key never set answers 0 ("absent") and leaves the
 *   buffer alone. "Present" is 1, except where the caller reads the answer as a count:
 *   MnetDriver.GetUnitInfo item 5 and GetGroupInfo items 1 and 1001 answer the number of bytes
 *   copied. The forms of MnetDriver without a device or unit number use device 0.
 *   GUIDriver.setUnitInfo, setGroupInfo and setChillerSystemInfo answer 1 and keep nothing (the
 *   panel is not read back).
 *   The web-licence hour counter and the licence flags (MnetDriver.GetSystemInfo items 43, 44,
 *   45) read 0: nothing here sets them or reads them from a file.
 *
 * The clock (MnetDriver system item 8)
 *   The one item that answers without a prior Set, as a real RTC does. Get fills 15 bytes:
 *   byte 0 is 1 once after each Set (the time-set report) and 0 otherwise; bytes 1-7 are the
 *   clock now and bytes 8-14 the clock before the last Set (the clock now when there was no
 *   report), each as year (2 bytes, big-endian), month (1-12), day, hour, minute, second.
 *   Until the first Set the clock is the machine's local time. Set takes 7 bytes: second, minute,
 *   hour, day of week (0-6, ignored), day, month (1-12), year - 2000; the offset between that time
 *   and the machine's clock is kept, so the clock runs on from the set time.
 *
 * Queues
 *   MnetDriver.TagMsgSend logs every frame sent to stderr and keeps nothing.
 *   GUIDriver.setUpdateInfo (a notice for the panel) answers 1 and keeps nothing;
 *   getUpdateInfo takes the oldest request of the panel from the feed file guimailbox.
 *   MainteDriver.mainteReg keeps the registered commands per id (type 0 starts a new list, 1 and 2
 *   add to it), mainteDel deletes them, mainteCmdCntSts counts them and mainteRegMon reads
 *   command n (1-based) back. Received frames come from the feed file mainte_<id>:
 *   mainteRxCntSts counts its entries, mainteRead takes one, mainteReadPack takes up to the
 *   asked number into consecutive 24-byte slots. mainteReg and mainteDel answer 0 (done).
 *   Counts are also written big-endian into the caller's 4-byte count buffer.
 *
 * Feed folder /var/run/devicestub/ (plays the hardware)
 *   One file per queue that only the hardware fills:
 *     errorqueue     MnetDriver.GetErrorInfo: alarm records, 15 bytes (kind, code + 800000 as 4
 *                    bytes big-endian, on/off, model, year as 2 bytes, month, day, hour, minute,
 *                    second)
 *     freezererror   FreezerDriver.getErrorInfo: error records, 14 bytes (byte 0 = 1 when present)
 *     guimailbox     GUIDriver.getUpdateInfo: requests from the panel, 8 bytes (ST0 .. ST7)
 *     mainte_<id>    MainteDriver receive queue of registration id <id> (1..11): 24-byte frames
 *                    (time 6 bytes, SA, BC, data)
 *   Two kinds of value that the hardware reports are read from a file per value, whose first
 *   entry answers every Get and stays in the file (no file answers 0, "absent"):
 *     errorlevel_<code>       MnetDriver.GetErrorLevel: the level the hardware rates an alarm code
 *                             with (asked with the code, in decimal; e.g. errorlevel_6607 "02")
 *     aesystem_<pipe>_<item>  MnetDriver.GetAESystemInfo: M-NET system values, e.g. aesystem_0_2
 *                             the M-NET status (01 normal)
 *     sysinfo_<mode>          SystemInfo.GetSystemInfo: the unit's identity, e.g. sysinfo_3 the
 *                             software version as 7 ASCII bytes ("312e30302e3030" for 1.00.00)
 *     group_<group>_<item>    MnetDriver.GetGroupInfo (device 0) of an item never set: what the
 *                             hardware reports of a group, e.g. group_3_1001 its units (address,
 *                             model pairs) and group_3_99 its state record (present 01, drive,
 *                             mode, set temperature whole and tenths, ...)
 *     unit_<address>_<item>   MnetDriver.GetUnitInfo (device 0) of an item never set: what the
 *                             hardware reports of a unit, e.g. unit_45_11 its inputs
 *     freezerunit_<address>_<item>  FreezerDriver.getUnitInfo of an item never set
 *   Each line is one entry written as hex bytes, with or without blanks between them, e.g.
 *   "05 01 03 00 00 00 00 00" or "0501030000000000". Blank lines are skipped. A Get of a queue
 *   takes the first entry and rewrites the file without it; a missing file is an empty queue.
 *   A shorter entry fills the start of the caller's buffer, a longer one is cut to the buffer.
 *
 * Flash (SystemFlash)
 *   A byte store per area type (up to 1 MiB), erased bytes reading 0xff, kept in
 *   /var/lib/devicestub/flash<type>.bin so that a restart keeps the network settings. getData of
 *   an area never written answers 0 and leaves the buffer alone.
 *   The M-NET system settings (MnetDriver.SetSystemInfo, e.g. item 1 the unit's M-NET address)
 *   are kept the same way, in /var/lib/devicestub/system<item>.bin (items 43, 44 and 45 are
 *   never read from there).
 *
 * ThreadManager
 *   The task manager's calls are logged to stderr and otherwise do nothing (no reset, no exit).
 *   TaskmgrAction, the watchdog kick of every cycle, is logged on the first kick of each task only.
 *
 * All calls share one mutex.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <sys/stat.h>

#define FEED_DIR "/var/run/devicestub"
#define FLASH_DIR "/var/lib/devicestub"
#define ENTRY_MAX 256
#define FRAME_LEN 24
#define FLASH_MAX 0x100000

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

/* ---------------------------------------------------------------- register store */

enum kind {
	K_UNIT, K_GROUP, K_SYSTEM, K_CHILLER, K_GUI_SYSTEM,
	K_FZ_UNIT, K_FZ_GROUP, K_FZ_SYSTEM
};

struct reg {
	int kind, dev, addr, item;
	unsigned char *data;
	int len;
	struct reg *next;
};

#define NBUCKET 1024
static struct reg *table[NBUCKET];

static unsigned hash(int kind, int dev, int addr, int item)
{
	unsigned h = (unsigned)kind * 2654435761u;
	h = (h ^ (unsigned)dev) * 2246822519u;
	h = (h ^ (unsigned)addr) * 3266489917u;
	h = (h ^ (unsigned)item) * 668265263u;
	return (h ^ (h >> 15)) % NBUCKET;
}

static struct reg *reg_find(int kind, int dev, int addr, int item)
{
	struct reg *r;
	for (r = table[hash(kind, dev, addr, item)]; r; r = r->next)
		if (r->kind == kind && r->dev == dev && r->addr == addr && r->item == item)
			return r;
	return NULL;
}

/* Stores a copy of the Java array under the key; answers 1. */
static jint reg_set(JNIEnv *env, int kind, int dev, int addr, int item, jbyteArray buf)
{
	struct reg *r;
	unsigned char *copy;
	int len;
	if (buf == NULL)
		return 0;
	len = (*env)->GetArrayLength(env, buf);
	copy = malloc(len > 0 ? len : 1);
	if (copy == NULL)
		return 0;
	(*env)->GetByteArrayRegion(env, buf, 0, len, (jbyte *)copy);
	pthread_mutex_lock(&lock);
	r = reg_find(kind, dev, addr, item);
	if (r == NULL) {
		unsigned h = hash(kind, dev, addr, item);
		r = calloc(1, sizeof(*r));
		if (r == NULL) {
			pthread_mutex_unlock(&lock);
			free(copy);
			return 0;
		}
		r->kind = kind; r->dev = dev; r->addr = addr; r->item = item;
		r->next = table[h];
		table[h] = r;
	}
	free(r->data);
	r->data = copy;
	r->len = len;
	pthread_mutex_unlock(&lock);
	return 1;
}

/* Copies the stored bytes into the Java array; answers the number of bytes copied, or -1 when
 * the key was never set. */
static int reg_get(JNIEnv *env, int kind, int dev, int addr, int item, jbyteArray buf)
{
	struct reg *r;
	int n = -1;
	if (buf == NULL)
		return -1;
	pthread_mutex_lock(&lock);
	r = reg_find(kind, dev, addr, item);
	if (r != NULL) {
		n = (*env)->GetArrayLength(env, buf);
		if (n > r->len)
			n = r->len;
		(*env)->SetByteArrayRegion(env, buf, 0, n, (const jbyte *)r->data);
	}
	pthread_mutex_unlock(&lock);
	return n;
}

/* A Get that answers 1 when present and 0 when absent. */
static jint reg_get_flag(JNIEnv *env, int kind, int dev, int addr, int item, jbyteArray buf)
{
	return reg_get(env, kind, dev, addr, item, buf) < 0 ? 0 : 1;
}

/* ---------------------------------------------------------------- in-memory queues */

struct entry {
	unsigned char *data;
	int len;
	int type;
	struct entry *next;
};

struct queue {
	struct entry *head, *tail;
	int count;
};

static int queue_put(struct queue *q, const unsigned char *data, int len, int type)
{
	struct entry *e = calloc(1, sizeof(*e));
	if (e == NULL)
		return -1;
	e->data = malloc(len > 0 ? len : 1);
	if (e->data == NULL) {
		free(e);
		return -1;
	}
	memcpy(e->data, data, len);
	e->len = len;
	e->type = type;
	if (q->tail)
		q->tail->next = e;
	else
		q->head = e;
	q->tail = e;
	q->count++;
	return 0;
}

/* Takes the oldest entry into out (up to max bytes); answers its length, -1 when empty. */
static int queue_take(struct queue *q, unsigned char *out, int max)
{
	struct entry *e = q->head;
	int n;
	if (e == NULL)
		return -1;
	n = e->len < max ? e->len : max;
	memcpy(out, e->data, n);
	q->head = e->next;
	if (q->head == NULL)
		q->tail = NULL;
	q->count--;
	free(e->data);
	free(e);
	return n;
}

static void queue_clear(struct queue *q)
{
	unsigned char dummy[1];
	while (queue_take(q, dummy, 0) >= 0)
		;
}

/* Registered maintenance commands per id. */
struct mainte {
	int id;
	struct queue cmds;
	struct mainte *next;
};
static struct mainte *maintes;

static struct mainte *mainte_find(int id, int create)
{
	struct mainte *m;
	for (m = maintes; m; m = m->next)
		if (m->id == id)
			return m;
	if (!create)
		return NULL;
	m = calloc(1, sizeof(*m));
	if (m == NULL)
		return NULL;
	m->id = id;
	m->next = maintes;
	maintes = m;
	return m;
}

/* ---------------------------------------------------------------- feed files */

static int hexval(int c)
{
	if (c >= '0' && c <= '9') return c - '0';
	if (c >= 'a' && c <= 'f') return c - 'a' + 10;
	if (c >= 'A' && c <= 'F') return c - 'A' + 10;
	return -1;
}

static int is_blank(int c)
{
	return c == ' ' || c == '\t' || c == '\r';
}

/* Parses one line of hex bytes; answers the number of bytes (0 for a blank line). */
static int parse_line(const char *s, const char *end, unsigned char *out, int max)
{
	int n = 0;
	while (s < end && n < max) {
		int hi, lo;
		if (is_blank(*s)) { s++; continue; }
		hi = hexval(*s++);
		if (hi < 0)
			continue;
		lo = (s < end) ? hexval(*s) : -1;
		if (lo < 0) {
			out[n++] = (unsigned char)hi;
		} else {
			out[n++] = (unsigned char)(hi * 16 + lo);
			s++;
		}
	}
	return n;
}

static char *read_file(const char *path, long *size)
{
	FILE *f = fopen(path, "rb");
	char *buf;
	long n;
	if (f == NULL)
		return NULL;
	fseek(f, 0, SEEK_END);
	n = ftell(f);
	fseek(f, 0, SEEK_SET);
	buf = malloc(n + 1);
	if (buf == NULL || (n > 0 && fread(buf, 1, n, f) != (size_t)n)) {
		free(buf);
		fclose(f);
		return NULL;
	}
	fclose(f);
	buf[n] = 0;
	*size = n;
	return buf;
}

/* Number of entries waiting in a feed file. */
static int feed_count(const char *name)
{
	char path[256];
	unsigned char tmp[ENTRY_MAX];
	long size;
	char *buf, *s, *end;
	int count = 0;
	snprintf(path, sizeof(path), "%s/%s", FEED_DIR, name);
	buf = read_file(path, &size);
	if (buf == NULL)
		return 0;
	for (s = buf; s < buf + size; s = end + 1) {
		end = memchr(s, '\n', buf + size - s);
		if (end == NULL)
			end = buf + size;
		if (parse_line(s, end, tmp, ENTRY_MAX) > 0)
			count++;
	}
	free(buf);
	return count;
}

/* Copies the first entry of a feed file into out (up to max bytes); when take is set, rewrites the
 * file without it (a queue), else leaves the file as it is (a value). Answers the number of bytes,
 * -1 when there is none. */
static int feed_first(const char *name, unsigned char *out, int max, int take)
{
	char path[256];
	unsigned char tmp[ENTRY_MAX];
	long size;
	char *buf, *s, *end;
	int n = -1;
	snprintf(path, sizeof(path), "%s/%s", FEED_DIR, name);
	buf = read_file(path, &size);
	if (buf == NULL)
		return -1;
	for (s = buf; s < buf + size; s = end + 1) {
		int len;
		end = memchr(s, '\n', buf + size - s);
		if (end == NULL)
			end = buf + size;
		len = parse_line(s, end, tmp, ENTRY_MAX);
		if (len > 0) {
			FILE *f;
			n = len < max ? len : max;
			memcpy(out, tmp, n);
			if (take && (f = fopen(path, "wb")) != NULL) {
				if (end < buf + size)
					fwrite(end + 1, 1, buf + size - (end + 1), f);
				fclose(f);
			}
			break;
		}
	}
	free(buf);
	return n;
}

static int feed_take(const char *name, unsigned char *out, int max)
{
	return feed_first(name, out, max, 1);
}

static int feed_peek(const char *name, unsigned char *out, int max)
{
	return feed_first(name, out, max, 0);
}

/* Copies the first entry of a feed file into a Java array, taking it out of the file when take is
 * set; answers 1 when there was one, 0 when not. */
static jint feed_java(JNIEnv *env, const char *name, jbyteArray buf, int take)
{
	unsigned char tmp[ENTRY_MAX];
	int n, len;
	if (buf == NULL)
		return 0;
	len = (*env)->GetArrayLength(env, buf);
	pthread_mutex_lock(&lock);
	n = feed_first(name, tmp, len < ENTRY_MAX ? len : ENTRY_MAX, take);
	pthread_mutex_unlock(&lock);
	if (n < 0)
		return 0;
	(*env)->SetByteArrayRegion(env, buf, 0, n, (const jbyte *)tmp);
	return 1;
}

static jint feed_peek_java(JNIEnv *env, const char *name, jbyteArray buf)
{
	return feed_java(env, name, buf, 0);
}

static jint feed_take_java(JNIEnv *env, const char *name, jbyteArray buf)
{
	return feed_java(env, name, buf, 1);
}

/* ---------------------------------------------------------------- clock */

static long clock_offset;
static int clock_report;
static time_t clock_before;

static void put_time(unsigned char *p, time_t t)
{
	struct tm tm;
	int year;
	localtime_r(&t, &tm);
	year = tm.tm_year + 1900;
	p[0] = (unsigned char)(year >> 8);
	p[1] = (unsigned char)year;
	p[2] = (unsigned char)(tm.tm_mon + 1);
	p[3] = (unsigned char)tm.tm_mday;
	p[4] = (unsigned char)tm.tm_hour;
	p[5] = (unsigned char)tm.tm_min;
	p[6] = (unsigned char)tm.tm_sec;
}

static jint clock_get(JNIEnv *env, jbyteArray buf)
{
	unsigned char b[15];
	time_t now;
	int n;
	if (buf == NULL)
		return 0;
	pthread_mutex_lock(&lock);
	now = time(NULL) + clock_offset;
	b[0] = (unsigned char)clock_report;
	put_time(b + 1, now);
	put_time(b + 8, clock_report ? clock_before : now);
	clock_report = 0;
	pthread_mutex_unlock(&lock);
	n = (*env)->GetArrayLength(env, buf);
	if (n > 15)
		n = 15;
	(*env)->SetByteArrayRegion(env, buf, 0, n, (const jbyte *)b);
	return 1;
}

static jint clock_set(JNIEnv *env, jbyteArray buf)
{
	unsigned char b[7];
	struct tm tm;
	time_t t, now;
	if (buf == NULL || (*env)->GetArrayLength(env, buf) < 7)
		return 0;
	(*env)->GetByteArrayRegion(env, buf, 0, 7, (jbyte *)b);
	memset(&tm, 0, sizeof(tm));
	tm.tm_sec = b[0];
	tm.tm_min = b[1];
	tm.tm_hour = b[2];
	tm.tm_mday = b[4];
	tm.tm_mon = b[5] - 1;
	tm.tm_year = 100 + b[6];
	tm.tm_isdst = -1;
	t = mktime(&tm);
	if (t == (time_t)-1)
		return 0;
	pthread_mutex_lock(&lock);
	now = time(NULL);
	clock_before = now + clock_offset;
	clock_offset = (long)(t - now);
	clock_report = 1;
	pthread_mutex_unlock(&lock);
	return 1;
}

/* ---------------------------------------------------------------- SystemInfo */

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_SystemInfo_GetSystemInfo
	(JNIEnv *env, jclass c, jint mode, jbyteArray buf)
{
	char name[64];
	snprintf(name, sizeof(name), "sysinfo_%d", (int)mode);
	return feed_peek_java(env, name, buf);
}

/* ---------------------------------------------------------------- ThreadManager */

struct seen {
	jlong thd;
	struct seen *next;
};
static struct seen *kicked;

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_ThreadManager_TaskmgrEntry
	(JNIEnv *env, jclass c, jlong thd, jint pri, jint siz)
{
	fprintf(stderr, "devicestub: TaskmgrEntry(thd=%lld, pri=%d, siz=%d)\n", (long long)thd, (int)pri, (int)siz);
	return 0;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_ThreadManager_TaskmgrAction
	(JNIEnv *env, jclass c, jlong thd)
{
	struct seen *s;
	pthread_mutex_lock(&lock);
	for (s = kicked; s; s = s->next)
		if (s->thd == thd)
			break;
	if (s == NULL) {
		s = calloc(1, sizeof(*s));
		if (s != NULL) {
			s->thd = thd;
			s->next = kicked;
			kicked = s;
		}
		fprintf(stderr, "devicestub: TaskmgrAction(thd=%lld) (first kick; later kicks are not logged)\n", (long long)thd);
	}
	pthread_mutex_unlock(&lock);
	return 0;
}

/* ---------------------------------------------------------------- SystemFlash */

struct flash {
	int type;
	unsigned char *img;
	int len;
	struct flash *next;
};
static struct flash *flashes;

/* Finds the area of a type, loading it from its file on first use; NULL when never written and
 * create is 0. */
static struct flash *flash_find(int type, int create)
{
	struct flash *f;
	char path[256];
	long size;
	char *buf;
	for (f = flashes; f; f = f->next)
		if (f->type == type)
			return f;
	snprintf(path, sizeof(path), "%s/flash%d.bin", FLASH_DIR, type);
	buf = read_file(path, &size);
	if (buf == NULL && !create)
		return NULL;
	f = calloc(1, sizeof(*f));
	if (f == NULL) {
		free(buf);
		return NULL;
	}
	f->type = type;
	f->img = (unsigned char *)buf;
	f->len = buf ? (int)size : 0;
	f->next = flashes;
	flashes = f;
	return f;
}

static int flash_grow(struct flash *f, int len)
{
	unsigned char *p;
	if (len <= f->len)
		return 0;
	p = realloc(f->img, len);
	if (p == NULL)
		return -1;
	memset(p + f->len, 0xff, len - f->len);
	f->img = p;
	f->len = len;
	return 0;
}

static void flash_save(struct flash *f)
{
	char path[256];
	FILE *fp;
	mkdir(FLASH_DIR, 0755);
	snprintf(path, sizeof(path), "%s/flash%d.bin", FLASH_DIR, f->type);
	fp = fopen(path, "wb");
	if (fp == NULL) {
		fprintf(stderr, "devicestub: cannot write %s\n", path);
		return;
	}
	fwrite(f->img, 1, f->len, fp);
	fclose(fp);
}

/* Clamps (adrs, siz) to the Java array; answers the byte count, -1 when out of range. */
static int flash_span(JNIEnv *env, jbyteArray buf, jint adrs, jint siz)
{
	int len;
	if (buf == NULL || adrs < 0 || siz < 0 || adrs > FLASH_MAX)
		return -1;
	len = (*env)->GetArrayLength(env, buf);
	if (siz > len)
		siz = len;
	return adrs + siz <= FLASH_MAX ? siz : -1;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_SystemFlash_setData
	(JNIEnv *env, jclass c, jint type, jbyteArray buf, jint adrs, jint siz)
{
	struct flash *f;
	int n = flash_span(env, buf, adrs, siz);
	if (n < 0)
		return 0;
	pthread_mutex_lock(&lock);
	f = flash_find(type, 1);
	if (f == NULL || flash_grow(f, adrs + n) < 0) {
		pthread_mutex_unlock(&lock);
		return 0;
	}
	(*env)->GetByteArrayRegion(env, buf, 0, n, (jbyte *)(f->img + adrs));
	flash_save(f);
	pthread_mutex_unlock(&lock);
	return n;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_SystemFlash_getData
	(JNIEnv *env, jclass c, jint type, jbyteArray buf, jint adrs, jint siz)
{
	struct flash *f;
	int n = flash_span(env, buf, adrs, siz);
	if (n < 0)
		return 0;
	pthread_mutex_lock(&lock);
	f = flash_find(type, 0);
	if (f == NULL || flash_grow(f, adrs + n) < 0) {
		pthread_mutex_unlock(&lock);
		return 0;
	}
	(*env)->SetByteArrayRegion(env, buf, 0, n, (const jbyte *)(f->img + adrs));
	pthread_mutex_unlock(&lock);
	return n;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_SystemFlash_eraseData
	(JNIEnv *env, jclass c, jint type)
{
	struct flash *f;
	pthread_mutex_lock(&lock);
	f = flash_find(type, 1);
	if (f != NULL) {
		if (f->len > 0)
			memset(f->img, 0xff, f->len);
		flash_save(f);
	}
	pthread_mutex_unlock(&lock);
	return 0;
}

/* ---------------------------------------------------------------- MnetDriver */

/* What the hardware reports: the register when set, else (device 0 only) the feed value
 * <prefix>_<addr>_<item>. Answers the number of bytes copied, -1 when absent. */
static int report_get(JNIEnv *env, int kind, const char *prefix, int dev, int addr, int item, jbyteArray buf)
{
	unsigned char tmp[ENTRY_MAX];
	char name[64];
	int n = reg_get(env, kind, dev, addr, item, buf);
	if (n < 0 && dev == 0 && buf != NULL) {
		int len = (*env)->GetArrayLength(env, buf);
		snprintf(name, sizeof(name), "%s_%d_%d", prefix, addr, item);
		pthread_mutex_lock(&lock);
		n = feed_peek(name, tmp, len < ENTRY_MAX ? len : ENTRY_MAX);
		pthread_mutex_unlock(&lock);
		if (n >= 0)
			(*env)->SetByteArrayRegion(env, buf, 0, n, (const jbyte *)tmp);
	}
	return n;
}

static jint group_get(JNIEnv *env, int dev, int group, int item, jbyteArray buf)
{
	int n = report_get(env, K_GROUP, "group", dev, group, item, buf);
	if (n < 0)
		return 0;
	return item == 1 || item == 1001 ? n : 1;
}

static jint unit_get(JNIEnv *env, int dev, int address, int item, jbyteArray buf)
{
	int n = report_get(env, K_UNIT, "unit", dev, address, item, buf);
	if (n < 0)
		return 0;
	return item == 5 ? n : 1;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MnetDriver_GetUnitInfo__II_3B
	(JNIEnv *env, jclass c, jint address, jint item, jbyteArray buf)
{
	return unit_get(env, 0, address, item, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MnetDriver_GetUnitInfo__III_3B
	(JNIEnv *env, jclass c, jint dev, jint address, jint item, jbyteArray buf)
{
	return unit_get(env, dev, address, item, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MnetDriver_GetGroupInfo__II_3B
	(JNIEnv *env, jclass c, jint group, jint item, jbyteArray buf)
{
	return group_get(env, 0, group, item, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MnetDriver_GetGroupInfo__III_3B
	(JNIEnv *env, jclass c, jint dev, jint group, jint item, jbyteArray buf)
{
	return group_get(env, dev, group, item, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MnetDriver_GetSystemInfo
	(JNIEnv *env, jclass c, jint item, jbyteArray buf)
{
	char path[256];
	long size;
	char *data;
	if (item == 8)
		return clock_get(env, buf);
	if (buf == NULL)
		return 0;
	if (reg_get_flag(env, K_SYSTEM, 0, 0, item, buf))
		return 1;
	if (item >= 43 && item <= 45)
		return 0;
	snprintf(path, sizeof(path), "%s/system%d.bin", FLASH_DIR, (int)item);
	data = read_file(path, &size);
	if (data == NULL)
		return 0;
	if (size > (*env)->GetArrayLength(env, buf))
		size = (*env)->GetArrayLength(env, buf);
	(*env)->SetByteArrayRegion(env, buf, 0, (jsize)size, (const jbyte *)data);
	free(data);
	return 1;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MnetDriver_GetAESystemInfo
	(JNIEnv *env, jclass c, jint pipeNo, jint item, jbyteArray buf)
{
	char name[64];
	snprintf(name, sizeof(name), "aesystem_%d_%d", (int)pipeNo, (int)item);
	return feed_peek_java(env, name, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MnetDriver_GetChillerSystemInfo
	(JNIEnv *env, jclass c, jint systemNo, jint item, jbyteArray buf)
{
	return reg_get_flag(env, K_CHILLER, 0, systemNo, item, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MnetDriver_GetErrorInfo
	(JNIEnv *env, jclass c, jbyteArray buf)
{
	return feed_take_java(env, "errorqueue", buf);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MnetDriver_GetErrorLevel
	(JNIEnv *env, jclass c, jint kind, jint alarmCode, jbyteArray buf)
{
	char name[64];
	snprintf(name, sizeof(name), "errorlevel_%d", (int)alarmCode);
	return feed_peek_java(env, name, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MnetDriver_SetUnitInfo__II_3B
	(JNIEnv *env, jclass c, jint address, jint item, jbyteArray buf)
{
	return reg_set(env, K_UNIT, 0, address, item, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MnetDriver_SetUnitInfo__III_3B
	(JNIEnv *env, jclass c, jint dev, jint address, jint item, jbyteArray buf)
{
	return reg_set(env, K_UNIT, dev, address, item, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MnetDriver_SetGroupInfo__II_3B
	(JNIEnv *env, jclass c, jint group, jint item, jbyteArray buf)
{
	return reg_set(env, K_GROUP, 0, group, item, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MnetDriver_SetGroupInfo__III_3B
	(JNIEnv *env, jclass c, jint dev, jint group, jint item, jbyteArray buf)
{
	return reg_set(env, K_GROUP, dev, group, item, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MnetDriver_SetSystemInfo
	(JNIEnv *env, jclass c, jint item, jbyteArray buf)
{
	char path[256];
	FILE *fp;
	jbyte *data;
	if (item == 8)
		return clock_set(env, buf);
	if (!reg_set(env, K_SYSTEM, 0, 0, item, buf))
		return 0;
	/* the unit keeps its M-NET settings over a restart */
	mkdir(FLASH_DIR, 0755);
	snprintf(path, sizeof(path), "%s/system%d.bin", FLASH_DIR, (int)item);
	data = (*env)->GetByteArrayElements(env, buf, NULL);
	fp = fopen(path, "wb");
	if (fp != NULL && data != NULL)
		fwrite(data, 1, (*env)->GetArrayLength(env, buf), fp);
	if (fp != NULL)
		fclose(fp);
	if (data != NULL)
		(*env)->ReleaseByteArrayElements(env, buf, data, JNI_ABORT);
	return 1;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MnetDriver_SetChillerSystemInfo
	(JNIEnv *env, jclass c, jint systemNo, jint item, jbyteArray buf)
{
	return reg_set(env, K_CHILLER, 0, systemNo, item, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MnetDriver_TagMsgSend
	(JNIEnv *env, jclass c, jbyteArray buf)
{
	unsigned char tmp[ENTRY_MAX];
	int len, i;
	if (buf == NULL)
		return 0;
	len = (*env)->GetArrayLength(env, buf);
	if (len > ENTRY_MAX)
		len = ENTRY_MAX;
	(*env)->GetByteArrayRegion(env, buf, 0, len, (jbyte *)tmp);
	pthread_mutex_lock(&lock);
	fprintf(stderr, "devicestub: TagMsgSend");
	for (i = 0; i < len; i++)
		fprintf(stderr, " %02x", tmp[i]);
	fprintf(stderr, "\n");
	pthread_mutex_unlock(&lock);
	return 1;
}

/* ---------------------------------------------------------------- MainteDriver */

/* Writes a count big-endian into the caller's count buffer. */
static void put_count(JNIEnv *env, jbyteArray buf, int count)
{
	unsigned char b[4];
	int n;
	if (buf == NULL)
		return;
	b[0] = (unsigned char)(count >> 24);
	b[1] = (unsigned char)(count >> 16);
	b[2] = (unsigned char)(count >> 8);
	b[3] = (unsigned char)count;
	n = (*env)->GetArrayLength(env, buf);
	(*env)->SetByteArrayRegion(env, buf, 0, n < 4 ? n : 4, (const jbyte *)b);
}

static void mainte_feed_name(char *name, size_t size, int id)
{
	snprintf(name, size, "mainte_%d", id);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MainteDriver_mainteReg
	(JNIEnv *env, jclass c, jint id, jint type, jint sendInterval, jint cmdInterval,
	 jbyteArray frame, jbyteArray errRet)
{
	unsigned char tmp[ENTRY_MAX];
	struct mainte *m;
	int len, r;
	if (frame == NULL)
		return -1;
	len = (*env)->GetArrayLength(env, frame);
	if (len > ENTRY_MAX)
		len = ENTRY_MAX;
	(*env)->GetByteArrayRegion(env, frame, 0, len, (jbyte *)tmp);
	pthread_mutex_lock(&lock);
	m = mainte_find(id, 1);
	if (m == NULL) {
		pthread_mutex_unlock(&lock);
		return -1;
	}
	if (type == 0)
		queue_clear(&m->cmds);
	r = queue_put(&m->cmds, tmp, len, type);
	pthread_mutex_unlock(&lock);
	return r;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MainteDriver_mainteDel
	(JNIEnv *env, jclass c, jint id, jbyteArray errRet)
{
	struct mainte *m;
	pthread_mutex_lock(&lock);
	m = mainte_find(id, 0);
	if (m != NULL)
		queue_clear(&m->cmds);
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MainteDriver_mainteReject
	(JNIEnv *env, jclass c, jint id, jbyteArray errRet)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MainteDriver_mainteCmdCntSts
	(JNIEnv *env, jclass c, jint id, jbyteArray cmdCnt, jbyteArray errRet)
{
	struct mainte *m;
	int count;
	pthread_mutex_lock(&lock);
	m = mainte_find(id, 0);
	count = m ? m->cmds.count : 0;
	pthread_mutex_unlock(&lock);
	put_count(env, cmdCnt, count);
	return count;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MainteDriver_mainteRegMon
	(JNIEnv *env, jclass c, jint id, jint index, jbyteArray buf1, jbyteArray buf2,
	 jbyteArray frame, jbyteArray errRet)
{
	unsigned char tmp[ENTRY_MAX];
	struct mainte *m;
	struct entry *e = NULL;
	int i, n = 0, len;
	if (frame == NULL)
		return 0;
	pthread_mutex_lock(&lock);
	m = mainte_find(id, 0);
	if (m != NULL && index >= 1)
		for (e = m->cmds.head, i = 1; e && i < index; i++)
			e = e->next;
	if (e != NULL) {
		n = e->len;
		memcpy(tmp, e->data, n);
	}
	pthread_mutex_unlock(&lock);
	if (e == NULL)
		return 0;
	len = (*env)->GetArrayLength(env, frame);
	if (n > len)
		n = len;
	(*env)->SetByteArrayRegion(env, frame, 0, n, (const jbyte *)tmp);
	return n;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MainteDriver_mainteRxCntSts
	(JNIEnv *env, jclass c, jint id, jbyteArray rxCnt, jbyteArray errRet)
{
	char name[32];
	int count;
	mainte_feed_name(name, sizeof(name), id);
	pthread_mutex_lock(&lock);
	count = feed_count(name);
	pthread_mutex_unlock(&lock);
	put_count(env, rxCnt, count);
	return count;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MainteDriver_mainteRead
	(JNIEnv *env, jclass c, jint id, jbyteArray frame, jbyteArray errRet)
{
	char name[32];
	unsigned char tmp[ENTRY_MAX];
	int n, len;
	if (frame == NULL)
		return 0;
	mainte_feed_name(name, sizeof(name), id);
	len = (*env)->GetArrayLength(env, frame);
	pthread_mutex_lock(&lock);
	n = feed_take(name, tmp, len < ENTRY_MAX ? len : ENTRY_MAX);
	pthread_mutex_unlock(&lock);
	if (n < 0)
		return 0;
	(*env)->SetByteArrayRegion(env, frame, 0, n, (const jbyte *)tmp);
	return n;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_MainteDriver_mainteReadPack
	(JNIEnv *env, jclass c, jint id, jint maxFrames, jbyteArray buf, jbyteArray errRet)
{
	char name[32];
	unsigned char tmp[FRAME_LEN];
	int count = 0, slots, n;
	if (buf == NULL)
		return 0;
	mainte_feed_name(name, sizeof(name), id);
	slots = (*env)->GetArrayLength(env, buf) / FRAME_LEN;
	if (slots > maxFrames)
		slots = maxFrames;
	pthread_mutex_lock(&lock);
	while (count < slots) {
		n = feed_take(name, tmp, FRAME_LEN);
		if (n < 0)
			break;
		(*env)->SetByteArrayRegion(env, buf, count * FRAME_LEN, n, (const jbyte *)tmp);
		count++;
	}
	pthread_mutex_unlock(&lock);
	return count;
}

/* ---------------------------------------------------------------- GUIDriver */

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_GUIDriver_getSystemInfo
	(JNIEnv *env, jclass c, jint item, jbyteArray buf)
{
	return reg_get_flag(env, K_GUI_SYSTEM, 0, 0, item, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_GUIDriver_getUpdateInfo
	(JNIEnv *env, jclass c, jbyteArray buf)
{
	return feed_take_java(env, "guimailbox", buf);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_GUIDriver_setUnitInfo
	(JNIEnv *env, jclass c, jint unit, jint item, jbyteArray buf)
{
	return buf != NULL;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_GUIDriver_setGroupInfo
	(JNIEnv *env, jclass c, jint group, jint item, jbyteArray buf)
{
	return buf != NULL;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_GUIDriver_setChillerSystemInfo
	(JNIEnv *env, jclass c, jint systemNo, jint item, jbyteArray buf)
{
	return buf != NULL;
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_GUIDriver_setSystemInfo
	(JNIEnv *env, jclass c, jint item, jbyteArray buf)
{
	return reg_set(env, K_GUI_SYSTEM, 0, 0, item, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_openduet_system_GUIDriver_setUpdateInfo
	(JNIEnv *env, jclass c, jbyteArray buf)
{
	return buf != NULL;
}

/* ---------------------------------------------------------------- FreezerDriver */

JNIEXPORT jint JNICALL Java_belvinor_freezer_system_FreezerDriver_getUnitInfo
	(JNIEnv *env, jclass c, jint address, jint item, jbyteArray buf)
{
	return report_get(env, K_FZ_UNIT, "freezerunit", 0, address, item, buf) < 0 ? 0 : 1;
}

JNIEXPORT jint JNICALL Java_belvinor_freezer_system_FreezerDriver_getGroupInfo
	(JNIEnv *env, jclass c, jint address, jint item, jbyteArray buf)
{
	return reg_get_flag(env, K_FZ_GROUP, 0, address, item, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_freezer_system_FreezerDriver_getSystemInfo
	(JNIEnv *env, jclass c, jint index, jbyteArray buf)
{
	return reg_get_flag(env, K_FZ_SYSTEM, 0, 0, index, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_freezer_system_FreezerDriver_getErrorInfo
	(JNIEnv *env, jclass c, jbyteArray buf)
{
	return feed_take_java(env, "freezererror", buf);
}

JNIEXPORT jint JNICALL Java_belvinor_freezer_system_FreezerDriver_setUnitInfo
	(JNIEnv *env, jclass c, jint address, jint item, jbyteArray buf)
{
	return reg_set(env, K_FZ_UNIT, 0, address, item, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_freezer_system_FreezerDriver_setGroupInfo
	(JNIEnv *env, jclass c, jint address, jint item, jbyteArray buf)
{
	return reg_set(env, K_FZ_GROUP, 0, address, item, buf);
}

JNIEXPORT jint JNICALL Java_belvinor_freezer_system_FreezerDriver_setSystemInfo
	(JNIEnv *env, jclass c, jint index, jbyteArray buf)
{
	return reg_set(env, K_FZ_SYSTEM, 0, 0, index, buf);
}
